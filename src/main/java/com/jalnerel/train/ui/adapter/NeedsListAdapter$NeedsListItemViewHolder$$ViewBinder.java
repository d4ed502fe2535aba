/*
 * Connects each @Bind field of NeedsListAdapter.NeedsListItemViewHolder to its view. bind looks up
 * every id under the source with findRequiredView, which throws if the view is missing, and
 * castView then converts the view to the field's type, using the quoted field name in any error
 * message. unbind sets all fourteen fields back to null, so the holder stops holding references to
 * the views. The field names and ids must match the holder's @Bind annotations one for one.
 */
package com.jalnerel.train.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalnerel.train.R;
import com.jalnerel.train.ui.view.PersonalCircleImageView;

public class NeedsListAdapter$NeedsListItemViewHolder$$ViewBinder<T extends NeedsListAdapter.NeedsListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, because each found view is stored in its field at
    // once.
    View view;
    // The quoted description is only used to name the field in the exception thrown when the id is
    // missing.
    view = (View) finder.findRequiredView(source, R.id.needsNameTV, "field 'needsNameTV'");
    target.needsNameTV = (TextView) finder.castView(view, R.id.needsNameTV, "field 'needsNameTV'");
    view = (View) finder.findRequiredView(source, R.id.distanceTV, "field 'distanceTV'");
    target.distanceTV = (TextView) finder.castView(view, R.id.distanceTV, "field 'distanceTV'");
    view = (View) finder.findRequiredView(source, R.id.avatarIV, "field 'avatarIV'");
    target.avatarIV = (PersonalCircleImageView) finder.castView(view, R.id.avatarIV, "field 'avatarIV'");
    view = (View) finder.findRequiredView(source, R.id.enterpriseTechLabel, "field 'enterpriseTechLabel'");
    target.enterpriseTechLabel = (TextView) finder.castView(view, R.id.enterpriseTechLabel, "field 'enterpriseTechLabel'");
    view = (View) finder.findRequiredView(source, R.id.enterpriseUserLabel, "field 'enterpriseUserLabel'");
    target.enterpriseUserLabel = (ImageView) finder.castView(view, R.id.enterpriseUserLabel, "field 'enterpriseUserLabel'");
    view = (View) finder.findRequiredView(source, R.id.overtimeIV, "field 'overtimeIV'");
    target.overtimeIV = (ImageView) finder.castView(view, R.id.overtimeIV, "field 'overtimeIV'");
    view = (View) finder.findRequiredView(source, R.id.nameTV, "field 'nameTV'");
    target.nameTV = (TextView) finder.castView(view, R.id.nameTV, "field 'nameTV'");
    view = (View) finder.findRequiredView(source, R.id.rightPictureLayout, "field 'rightPictureLayout'");
    // rightPictureLayout is declared as a plain View, so no cast through castView is needed.
    target.rightPictureLayout = (View) view;
    view = (View) finder.findRequiredView(source, R.id.pictureIV, "field 'pictureIV'");
    target.pictureIV = (ImageView) finder.castView(view, R.id.pictureIV, "field 'pictureIV'");
    view = (View) finder.findRequiredView(source, R.id.pictureCountTV, "field 'pictureCountTV'");
    target.pictureCountTV = (TextView) finder.castView(view, R.id.pictureCountTV, "field 'pictureCountTV'");
    view = (View) finder.findRequiredView(source, R.id.priceTV, "field 'priceTV'");
    target.priceTV = (TextView) finder.castView(view, R.id.priceTV, "field 'priceTV'");
    view = (View) finder.findRequiredView(source, R.id.typeTV, "field 'typeTV'");
    target.typeTV = (TextView) finder.castView(view, R.id.typeTV, "field 'typeTV'");
    view = (View) finder.findRequiredView(source, R.id.pastDueTV, "field 'pastDueTV'");
    target.pastDueTV = (TextView) finder.castView(view, R.id.pastDueTV, "field 'pastDueTV'");
    view = (View) finder.findRequiredView(source, R.id.descTV, "field 'descTV'");
    target.descTV = (TextView) finder.castView(view, R.id.descTV, "field 'descTV'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field in the same order as bind means a holder after unbind holds none of the
    // views that bind set.
    target.needsNameTV = null;
    target.distanceTV = null;
    target.avatarIV = null;
    target.enterpriseTechLabel = null;
    target.enterpriseUserLabel = null;
    target.overtimeIV = null;
    target.nameTV = null;
    target.rightPictureLayout = null;
    target.pictureIV = null;
    target.pictureCountTV = null;
    target.priceTV = null;
    target.typeTV = null;
    target.pastDueTV = null;
    target.descTV = null;
  }
}
