/*
 * Shows a list of cities, each row tappable, and reports the chosen name and code to mClick. Row 0
 * also carries a location strip for the city passed to setHeader. Any row whose position appears
 * in num gets a letter heading taken from the matching entry in letters. setmDatas replaces the
 * cities, positions and letters together, and refreshes every row.
 */
package com.jalnerel.train.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.model.recruit.Cities;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    private ArrayList<Cities> mDatas;
    private Context mContext;
    /**
     * num and letters are parallel lists: letters.get(i) is the heading shown above the row at
     * position num.get(i).
     */
    private ArrayList<Integer> num = new ArrayList<>();
    private ArrayList<String> letters = new ArrayList<>();
    private Cities mCity;
    private OnCitySelectClickListener mClick;

    public void setmClick(OnCitySelectClickListener mClick) {
        this.mClick = mClick;
    }

    public CityAdapter(ArrayList<Cities> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(CityAdapter.ViewHolder holder, int position) {
        final Cities cities = mDatas.get(position);
        // A null city skips setting text and the click, so the row keeps whatever a recycled
        // holder last showed.
        if (cities != null) {
            holder.mCity.setText(cities.getName());
            holder.mCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClick != null) {
                        mClick.onCitySelect(v, cities.getName(), cities.getCode());
                    }
                }
            });
        }
        // The location strip is visible on row 0 even before setHeader; its text and click are set
        // only once mCity is non-null.
        if (position == 0) {
            holder.mLlLocation.setVisibility(View.VISIBLE);
            if (mCity != null) {
                holder.mLocation.setText(mCity.getName());
                holder.mLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onCitySelect(v, mCity.getName(), mCity.getCode());
                        }

                    }
                });
            }

        } else {
            holder.mLlLocation.setVisibility(View.GONE);
        }
        // The int position is boxed for contains and compared against unboxed values in the loop.
        // If a position appears twice, the last matching letter wins; for example, num [0, 5] with
        // letters ["A", "B"] gives row 5 the heading "B".
        if (num.contains(position)) {
            for (int i = 0; i < num.size(); i++) {
                if (num.get(i) == position) {
                    holder.mLetter.setText(letters.get(i));
                }
            }
            holder.mLetter.setVisibility(View.VISIBLE);
        } else {
            holder.mLetter.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setmDatas(ArrayList<Cities> mDatas, ArrayList<Integer> numbers, ArrayList<String> letters) {
        this.letters = letters;
        this.mDatas = mDatas;
        this.num = numbers;
        notifyDataSetChanged();
    }

    public void setHeader(Cities city) {
        this.mCity = city;
        // Only row 0 is rebound because only that row shows the location strip.
        notifyItemChanged(0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLetter;
        private TextView mCity;
        private LinearLayout mLlLocation;
        private TextView mLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            mLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            mCity = (TextView) itemView.findViewById(R.id.tv_city);
            mLlLocation = (LinearLayout) itemView.findViewById(R.id.ll_location);
            mLocation = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }

    public interface OnCitySelectClickListener {
        void onCitySelect(View v, String city, String code);
    }
}
