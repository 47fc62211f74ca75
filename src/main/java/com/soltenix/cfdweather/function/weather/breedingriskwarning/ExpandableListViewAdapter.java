/*
 * Drives a two-level list in which group i is titled names[i] and its children are the
 * BreedingRiskFather entries in data.get(i). Each child row shows the father's name and a strip of
 * image tiles built from its BreedingRiskChildEntry list. Glide loads each tile from the server
 * base path, and tapping a tile opens BreedingWarningImg. The names array and the data list are
 * parallel, indexed by the same group position, and neither is copied, so the caller's changes
 * appear after the next notify.
 */
package com.soltenix.cfdweather.function.weather.breedingriskwarning;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 养殖风险预警列表：一组一个养殖品种，组内每个预警类型一行，行内是该类型的预警图，点击图片查看大图
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] names;
    private List<List<BreedingRiskFather>> data;
    private LayoutInflater inflater;

    public ExpandableListViewAdapter(Context context, String[] names, List<List<BreedingRiskFather>> data) {
        this.context = context;
        this.names = names;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // Only positions present in both are shown: 5 names with 4 data lists give 4 groups.
        // Unmatched trailing entries are ignored instead of being indexed past an end.
        return Math.min(names.length, data.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return names[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_breeding_risk_group, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.risk_group_name);
        name.setText(names[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_breeding_risk_child, null);
        }
        // Final so that the click listeners created below can read the father's name.
        final BreedingRiskFather father = data.get(groupPosition).get(childPosition);
        TextView name = (TextView) convertView.findViewById(R.id.risk_child_name);
        name.setText(father.getName());
        LinearLayout imgs = (LinearLayout) convertView.findViewById(R.id.risk_child_imgs);
        // A recycled row still holds the tiles of the child it showed before, so they are cleared
        // before this child's tiles are added. Without this, tiles would pile up on every reuse.
        imgs.removeAllViews();
        for (final BreedingRiskChildEntry child : father.getList()) {
            // Inflating against imgs with attach set to false gives the tile the LinearLayout's
            // layout params and leaves the add to the end of the loop.
            View item = inflater.inflate(R.layout.item_breeding_risk_img, imgs, false);
            ImageView img = (ImageView) item.findViewById(R.id.risk_img);
            TextView time = (TextView) item.findViewById(R.id.risk_img_time);
            time.setText(child.getDataTime());
            // The full address is BASEPATH, then /images/isoLine/, then picUrl. For example, a
            // picUrl of a.png loads BASEPATH/images/isoLine/a.png.
            Glide.with(context).load(SharedPreferencesUtils.BASEPATH + "/images/isoLine/" + child.getPicUrl()).into(img);
            // 点击查看大图
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BreedingWarningImg.class);
                    // Only the relative picUrl is passed, not the full address built above. The
                    // title joins the father's name and the data time with a single space.
                    intent.putExtra("img", child.getPicUrl());
                    intent.putExtra("title", father.getName() + " " + child.getDataTime());
                    context.startActivity(intent);
                }
            });
            imgs.addView(item);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
