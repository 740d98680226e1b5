/*
 * Feeds a grid with one cell per BaseAction, showing its icon and its title string. Positions map
 * directly onto the actions list, so the list order is the on-screen order.
 */
package app.chat.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyteren.jy.R;

import java.util.List;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class ActionsAdapter extends BaseAdapter {
    public List<BaseAction> actions;
    public Context context;

    public ActionsAdapter(Context context, List<BaseAction> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled view is reused as it is, and only a fresh inflation gets the ll_actions id.
        // Both paths then rebind the icon and title below, so content left over from an earlier
        // position is always overwritten.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.nim_actions_item_layout, null);
            view.setId(R.id.ll_actions);
        } else {
            view = convertView;
        }


        BaseAction action = actions.get(position);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView);
        iv.setBackgroundResource(action.getIconResId());
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(context.getString(action.getTitleId()));
        return view;
    }
}
