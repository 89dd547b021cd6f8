/*
 * Binds each invite-code user to a row of item_share_user. getView reuses the recycled row when
 * the list offers one and otherwise inflates a new one, then fills nick, phone and avatar from the
 * list given to the constructor.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.AppShareBean;

import java.util.List;

import app.image.ImageLoader;

/**
 * The users who registered with the invite code: avatar, nick and phone.
 */
public class ShareUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppShareBean.UserInfoBean> users;

    /**
     * The list reference is kept, not copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public ShareUserAdapter(Context context, List<AppShareBean.UserInfoBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_user, parent, false);
        }
        // All three fields are set on every call, so a recycled row never keeps the previous
        // user's values; the avatar URL goes to ImageLoader's loadCircle.
        AppShareBean.UserInfoBean user = users.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_nick)).setText(user.getNick());
        ((TextView) convertView.findViewById(R.id.tv_user_phone)).setText(user.getPhone());
        ImageLoader.getInstance().loadCircle(user.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_user_avatar));
        return convertView;
    }
}
