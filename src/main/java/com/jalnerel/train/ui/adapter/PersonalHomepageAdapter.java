/*
 * Drives a profile page list made of one header row and comment rows below it. The header shows
 * avatar, name, certification labels, company, order and rating totals, and an evaluation count.
 * The adapter's setters only store these values in its fields. The header holder reads those
 * fields in bindItemData and ignores the item it is passed, so new values appear only when the
 * header is bound again. Comment rows read a Comment item. createViewHolder chooses the holder
 * from the view type, and each holder fills its view fields with ButterKnife in its constructor.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalnerel.train.R;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseModel;
import com.jalnerel.train.model.enterprise_recruit.EnterpriseTechModel;
import com.jalnerel.train.model.enterprise_recruit.LoginPersonalData;
import com.jalnerel.train.model.orders.Comment;
import com.jalnerel.train.model.orders.EvaHeader;
import com.jalnerel.train.ui.adapter.base.BaseRecyclerViewAdapter;
import com.jalnerel.train.ui.adapter.base.BaseViewHolder;
import com.jalnerel.train.ui.view.PersonalCircleImageView;
import com.jalnerel.train.utils.DensityUtils;
import com.google.android.flexbox.FlexboxLayout;


public class PersonalHomepageAdapter extends BaseRecyclerViewAdapter {

	/**
	 * When this is null, the header skips the whole profile section: avatar, name, labels and
	 * company.
	 */
	private LoginPersonalData personalData;

	/**
	 * Shown as the count in the header's evaluation title; it stays 0 until it is set.
	 */
	private int evaluateCount = 0;

	/**
	 * When this is null, the good, normal and bad counts, the order total and the rating are left
	 * as they are.
	 */
	private EvaHeader evaHeader;

	/**
	 * 0 picks the "共接…单" wording for the order total, and any other value picks "共发…单".
	 */
	private int mType;

	public PersonalHomepageAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemLayout() {
		return R.layout.list_item_service_reputation;
	}

	public void setPersonalData(LoginPersonalData personalData) {
		this.personalData = personalData;
	}

	/**
	 * The header and the wording type are set together, so they always change as a pair.
	 */
	public void setEvaHeader(EvaHeader evaHeader, int type) {
		this.evaHeader = evaHeader;
		mType = type;
	}

	public void setEvaluateCount(int evaluateCount) {
		this.evaluateCount = evaluateCount;
	}

	@Override
	public BaseViewHolder createViewHolder(int viewType) {
		BaseViewHolder viewHolder;
		// view type 2 is the profile header
		if (viewType == ITEM_TYPE_HEADER) {
			// Only ITEM_TYPE_HEADER gets the header holder; every other view type gets a
			// comment-row holder. Both share the base adapter's root view and click listeners.
			viewHolder = new PersonalHomepageHeaderViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
		} else {
			viewHolder = new PersonalHomepageViewHolder(itemLayoutRootView, this, mOnItemClickListener, mOnItemLongClickListener);
		}
		return viewHolder;
	}

	class PersonalHomepageHeaderViewHolder extends BaseViewHolder {

		@Bind(R.id.avatarIV)
		PersonalCircleImageView avatarIV;//头像

		@Bind(R.id.nameTV)
		TextView nameTV;//姓名

		@Bind(R.id.flexBoxLayout)
		FlexboxLayout flexBoxLayout;//认证标签

		@Bind(R.id.enterpriseNameTV)
		TextView enterpriseNameTV;//公司名字

		@Bind(R.id.skillTagTV)
		TextView skillTagTV;//技能标签

		@Bind(R.id.reputationRB)
		RatingBar reputationRB;

		@Bind(R.id.countTV)
		TextView countTV;


		@Bind(R.id.goodEvaluateTV)
		TextView goodEvaluateTV;

		@Bind(R.id.normalEvaluateTV)
		TextView normalEvaluateTV;

		@Bind(R.id.badEvaluateTV)
		TextView badEvaluateTV;

		@Bind(R.id.evaluateCountTV)
		TextView evaluateCountTV;

		public PersonalHomepageHeaderViewHolder(View itemView, BaseRecyclerViewAdapter adapter, BaseRecyclerViewAdapter.OnItemClickListener listener, OnItemLongClickListener itemLongClickListener) {
			super(itemView, adapter, listener, itemLongClickListener);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public synchronized void bindItemData(Object item, int position) {
			if (null != personalData) {
				Glide.with(mContext)
						.load(personalData.avatar)
						.error(R.drawable.no_photo)
						.placeholder(R.drawable.no_photo)
						.override(DensityUtils.dp2px(mContext, 75),DensityUtils.dp2px(mContext, 75))
						.into(avatarIV);
				// A value of 1 gives a yellow avatar border, and any other value a white one. Both
				// branches set a colour, so a recycled holder never keeps the previous user's
				// border.
				int is_com_user = personalData.is_com_user;
				if (is_com_user == 1)
				//是否是企业用户
				{
					avatarIV.setBorderColor(Color.parseColor("#FFEC00"));
				} else {
					avatarIV.setBorderColor(Color.parseColor("#FFFFFF"));
				}

				nameTV.setText(personalData.nickname);

				if (personalData.is_company == 1) {
					//是企业用户
					Drawable enterpriseIC = mContext.getResources().getDrawable(R.drawable.enterprise_ic);
					// setCompoundDrawables draws a drawable only within its bounds, so the bounds
					// are set to its minimum size first.
					enterpriseIC.setBounds(0,0,enterpriseIC.getMinimumWidth(),enterpriseIC.getMinimumHeight());
					nameTV.setCompoundDrawables(null, null, enterpriseIC,null);
				} else {
					// Clears the icon so a reused row doesn't keep the previous profile's icon.
					nameTV.setCompoundDrawables(null, null, null,null);
				}

				// The holder can be bound more than once, so without this the labels would pile up
				// on each bind.
				flexBoxLayout.removeAllViews();

				TextView sTextview = (TextView) View.inflate(mContext, R.layout.common_skill_label_view, null);
				sTextview.setText("实名认证");
				sTextview.setTextColor(Color.WHITE);
				// Only cert_name == 1 gets style 1 (deep orange). Any other value maps to 0, which
				// is the gray style. setAuth sets the text colour in every branch.
				setAuth(sTextview, personalData.cert_name != 1 ? 0 : 1);

				// One LayoutParams is shared by every label: 24dp tall, with 6dp margins left and
				// right and 5dp margins top and bottom.
				FlexboxLayout.LayoutParams params =
						new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mContext, 24));

				int top = DensityUtils.dp2px(mContext, 5);
				int left = DensityUtils.dp2px(mContext, 6);

				params.setMargins(left, top, left, top);
				flexBoxLayout.addView(sTextview, params);
				if (personalData.enterprises != null) {
					// Each enterprise with a non-null company adds one orange label. A null
					// short_title shows as "null技师" because Java string concatenation writes null
					// as text.
					for (EnterpriseTechModel enter : personalData.enterprises) {
						final EnterpriseModel auth = enter.company;
						if (auth != null) {
							final TextView textview = (TextView) View.inflate(mContext, R.layout.common_skill_label_view, null);
							textview.setText(String.valueOf(auth.short_title + "技师"));
							setAuth(textview, 2);
							flexBoxLayout.addView(textview, params);
						}
					}
				}
				// Only the first company's title is shown. A null list, an empty list or a null
				// first entry blanks the field.
				if (personalData.companys != null
						&& !personalData.companys.isEmpty()
						&& personalData.companys.get(0) != null) {
					enterpriseNameTV.setText(personalData.companys.get(0).title);
				} else {
					enterpriseNameTV.setText("");
				}

			}

			if (null != evaHeader) {
				// star1_3 feeds the good count, star1_2 the normal count and star1_1 the bad
				// count.
				goodEvaluateTV.setText(String.valueOf(evaHeader.star1_3));

				normalEvaluateTV.setText(String.valueOf(evaHeader.star1_2));

				badEvaluateTV.setText(String.valueOf(evaHeader.star1_1));

				if (mType == 0) {
					countTV.setText("共接" + evaHeader.total + "单");
				} else {
					countTV.setText("共发" + evaHeader.total + "单");
				}

				reputationRB.setRating(evaHeader.star);

			}

			// This is written on every bind, even when both data fields are null. For example, 12
			// shows "评价（12）".
			evaluateCountTV.setText("评价（" + evaluateCount + "）");
		}

		/**
		 * Style 1 is deep orange with dark text, style 2 is orange with dark text, and any other
		 * value is gray with white text.
		 */
		private void setAuth(TextView textView, int auth) {
			switch (auth) {
				case 1:
					textView.setBackgroundResource(R.drawable.bg_5dp_orange_deep_drawable);
					textView.setTextColor(Color.parseColor("#09152F"));
					break;
				case 2:
					textView.setBackgroundResource(R.drawable.bg_5dp_orange_drawable);
					textView.setTextColor(Color.parseColor("#09152F"));
					break;
				default:
					textView.setBackgroundResource(R.drawable.bg_5dp_gray_drawable);
					textView.setTextColor(Color.parseColor("#FFFFFF"));
					break;
			}
		}

		/**
		 * Left empty because ButterKnife.bind in the constructor already fills the fields.
		 */
		@Override
		protected void findView(View rootView) {

		}

	}

	class PersonalHomepageViewHolder extends BaseViewHolder {

		@Bind(R.id.tv_time)
		TextView mTime;
		@Bind(R.id.tv_remark)
		TextView mRemark;
		@Bind(R.id.tv_name)
		TextView mName;
		@Bind(R.id.iv_photo)
		PersonalCircleImageView mPhoto;
		@Bind(R.id.iv_image)
		ImageView mImage;

		public PersonalHomepageViewHolder(View itemView, BaseRecyclerViewAdapter adapter, BaseRecyclerViewAdapter.OnItemClickListener listener, OnItemLongClickListener itemLongClickListener) {
			super(itemView, adapter, listener, itemLongClickListener);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bindItemData(Object item, int position) {
			// A null comment or a null user skips all updates, so a recycled row keeps whatever it
			// showed before.
			final Comment comment = (Comment) item;
			if (comment != null && comment.user != null) {
				// The commenter avatar is loaded at a fixed 30dp by 30dp.
				int dimen = DensityUtils.dp2px(mContext, 30);
				mTime.setText(comment.created_at_alias);
				mRemark.setText(comment.remark);
				mName.setText(comment.user.nickname);
				Glide.with(mContext).load(comment.user.avatar).error(R.drawable.no_photo).placeholder(R.drawable.no_photo).override(dimen, dimen).crossFade().into(mPhoto);
				// star1 values 1, 2 and 3 pick the poor, medium and good icons. Any other value
				// also shows the good icon.
				switch (comment.star1) {
					case 1:
						mImage.setImageResource(R.drawable.poor_rating_ic_small);
						break;
					case 2:
						mImage.setImageResource(R.drawable.medium_rating_ic_small);
						break;
					case 3:
						mImage.setImageResource(R.drawable.good_rating_ic_small);
						break;
					default:
						mImage.setImageResource(R.drawable.good_rating_ic_small);
						break;
				}
			}
		}

		@Override
		protected void findView(View rootView) {

		}

	}

}
