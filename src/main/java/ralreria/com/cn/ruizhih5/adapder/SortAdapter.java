/*
 * Feeds a RecyclerView with SortModel rows grouped by first letter, showing a letter header only
 * on the first row of each group, and tracks which rows the user has ticked. Three places hold the
 * selection and are kept in step: the model's select-type string, a map of ticked names that
 * restores checkbox state on rebind, and mSelectedList, which is de-duplicated by name after every
 * change. Clicks on the name text or row body toggle the checkbox and report the selection through
 * ItemOnClickListener; the checkbox's own listener updates the same state but reports nothing.
 */
package ralreria.com.cn.ruizhih5.adapder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.SortModel;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;
    private List<SortModel> mSelectedList;
    /**
     * Keyed by name, not position, so ticks survive rebinding and updateList; two models with the
     * same name share one tick.
     */
    private Map<String, Boolean> map = new HashMap<>();
    private boolean isSearch = false;
    private Context mContext;
    private ItemOnClickListener mItemOnClickListener;

    /**
     * The list is kept by reference with no copy, so later changes to the caller's list show here
     * after a notify.
     */
    public SortAdapter(Context context, List<SortModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mSelectedList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Every call inflates a fresh R.layout.item row and caches its child views in the new holder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        isSearch = false;
        View view = null;
        ViewHolder viewHolder = null;
        if (view == null) {
            mInflater.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.item, parent, false);
            viewHolder = new ViewHolder(view);
            viewHolder.tvTag = (TextView) view.findViewById(R.id.tag);
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.cbChecked = (CheckBox) view.findViewById(R.id.cbChecked);
            viewHolder.adapter_lin = (LinearLayout) view.findViewById(R.id.adapter_lin);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A header shows only when this position is the first row with the same first letter, e.g.
        // rows "A","A","B": positions 0 and 2 show A and B, and position 1 hides its header.
        int section = getSectionForPosition(position);

        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetters());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        // Rows bound before setOnItemClickListener is called get no item click listener.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.tvName.setText(mData.get(position).getName());
        // This listener is attached before the setChecked calls below, so those calls fire it
        // whenever the recycled checkbox's state changes. Rebinding a ticked row therefore re-adds
        // its model, and the name-based pass removes the copy again.
        holder.cbChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("--选中1--", mData.get(position).getName());
                    mData.get(position).setSelectTyoe("true");
                    map.put(mData.get(position).getName(), true);
                    mSelectedList.add(mData.get(position));


                } else {
                    Log.e("--取消选中1--", mData.get(position).getName());
                    mData.get(position).setSelectTyoe("");
                    map.remove(mData.get(position).getName());
                    mSelectedList.remove(mData.get(position));
                }
                Log.e("--选中--", mSelectedList.toString().trim());
                // Duplicate pass: for each i it scans j downward to i+1 and drops any later entry
                // with the same name, keeping the first, e.g. [A,B,A] becomes [A,B]. Walking
                // downward leaves the indexes below j valid after a removal.
                for (int i = 0; i < mSelectedList.size() - 1; i++) {
                    for (int j = mSelectedList.size() - 1; j > i; j--) {
                        if (mSelectedList.get(j).getName().equals(mSelectedList.get(i).getName())) {
                            mSelectedList.remove(j);
                        }
                    }
                }
                Log.e("--去除重复的选项选中--", mSelectedList.toString().trim());
            }
        });
        // Restores the tick by name; unlike a plain display update, this also runs the listener
        // set just above when the state flips.
        if (map != null && map.containsKey(mData.get(position).getName())) {
            holder.cbChecked.setChecked(true);
        } else {
            holder.cbChecked.setChecked(false);
        }


        // setChecked fires the checkbox listener first, which already updates the model, map and
        // list. The lines after repeat that work, so a tick adds the model twice until the
        // duplicate pass removes one, and an untick's second remove finds nothing.
        // setmItemOnClickListener must be called before any click, because the listener is invoked
        // without a null check.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.cbChecked.isChecked()) {
                    holder.cbChecked.setChecked(false);
                    Log.e("--取消选中33--", mData.get(position).getName());
                    mData.get(position).setSelectTyoe("");
                    map.remove(mData.get(position).getName());
                    mSelectedList.remove(mData.get(position));
                } else {
                    holder.cbChecked.setChecked(true);
                    Log.e("--选中33--", mData.get(position).getName());
                    mData.get(position).setSelectTyoe("true");
                    map.put(mData.get(position).getName(), true);
                    mSelectedList.add(mData.get(position));
                }
                Log.e("--选中33--", mSelectedList.toString().trim());
                for (int i = 0; i < mSelectedList.size() - 1; i++) {
                    for (int j = mSelectedList.size() - 1; j > i; j--) {
                        if (mSelectedList.get(j).getName().equals(mSelectedList.get(i).getName())) {
                            mSelectedList.remove(j);
                        }
                    }
                }
                Log.e("--去除重复的选项选中33--", mSelectedList.toString().trim());
                mItemOnClickListener.itemOnClickListener(mSelectedList);
            }
        });

        // Same toggle and report as the name click, but for the whole row layout and without the
        // selection logs.
        holder.adapter_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.cbChecked.isChecked()) {
                    holder.cbChecked.setChecked(false);
                    mData.get(position).setSelectTyoe("");
                    map.remove(mData.get(position).getName());
                    mSelectedList.remove(mData.get(position));
                } else {
                    holder.cbChecked.setChecked(true);
                    mData.get(position).setSelectTyoe("true");
                    map.put(mData.get(position).getName(), true);
                    mSelectedList.add(mData.get(position));
                }

                for (int i = 0; i < mSelectedList.size() - 1; i++) {
                    for (int j = mSelectedList.size() - 1; j > i; j--) {
                        if (mSelectedList.get(j).getName().equals(mSelectedList.get(i).getName())) {
                            mSelectedList.remove(j);
                        }
                    }
                }
                Log.e("--去除重复的选项选中34--", mSelectedList.toString().trim());
                mItemOnClickListener.itemOnClickListener(mSelectedList);
            }
        });


    }

    /**
     * Uses List.contains, so membership depends on SortModel's equals rather than the name used by
     * the map.
     */
    private boolean isSelected(SortModel sortModel) {
        Log.e("--选中--", sortModel.toString().trim());
        return mSelectedList.contains(sortModel);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cbChecked;
        TextView tvName;
        TextView tvTag;
        public LinearLayout adapter_lin;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    //define interface

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 更新Adapter内的数据集合;
     *
     * @param list
     */
    public void updateList(List<SortModel> list) {
        // Swaps the data reference and redraws every row; ticks carry over by name through the
        // map, and mSelectedList is left unchanged.
        this.mData = list;
        isSearch = true;
        notifyDataSetChanged();// 刷新显示;
    }


    /**
     * 获取集合中所包含的Object元素;
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 根据当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the stored first letter as is, e.g. "A" gives 65; an empty
        // letters string throws.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that compares each row's upper-cased first letter with section and returns
        // the first match or -1. Letters are expected in upper case: a lower-case "a" gives 97,
        // matches nothing, and leaves its header hidden.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Receives the adapter's own mSelectedList, not a copy, after each name or row click.
     */
    public interface ItemOnClickListener {
        void itemOnClickListener(List<SortModel> selectedList);

    }

    public void setmItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

}
