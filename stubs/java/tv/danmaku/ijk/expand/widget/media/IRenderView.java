// Stand-in for the ijkplayer render view: nothing is drawn, so the rotation is not kept.
package tv.danmaku.ijk.expand.widget.media;

public interface IRenderView {

    void setVideoRotation(int degree);
}
