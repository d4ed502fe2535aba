// Stand-in for the ijkplayer render view: nothing is drawn, the rotation is only kept.
package tv.danmaku.ijk.expand.widget.media;

public interface IRenderView {

    void setVideoRotation(int degree);
}
