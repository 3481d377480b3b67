/*
 * Binds a list of comment items to rows of an AdapterView and reports taps on a row's praise area
 * to a registered listener. Callers fill the backing list with setItems for a refresh or addItems
 * to append a page, and both call notifyDataSetChanged so that getView rebinds the rows. When a
 * praise succeeds, markPraised raises that item's count and marks it as praised. The next getView
 * then draws the done icon and disables the praise area.
 */
package com.eldero.android.product.base.comment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.DateUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.comment.mvp.CommentListResult;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 before any data arrives. setItems replaces this
     * reference with the caller's list itself, so later addItems calls append to that same list.
     */
    private List<CommentListResult.CommentItem> items = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public CommentAdapter(Context context) {
        this.context = context;
    }

    //加载更多数据，向后添加
    public void addItems(List<CommentListResult.CommentItem> value) {
        items.addAll(value);
        notifyDataSetChanged();
    }

    //刷新数据用，会清除原先的数据
    public void setItems(List<CommentListResult.CommentItem> value) {
        items = value;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so an item's id changes when items are inserted before it or
        // the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //调用网络接口的时间是返回的json中的infotime，所以这里的时间显示要用这个
        final CommentListResult.CommentItem bean = items.get(position);
        final String commentId = bean.getCommentId();
        final String imageUrl = bean.getNameImage();
        final String name = bean.getName();
        final String infoTime = bean.getInfoTime();
        final String address = bean.getAddress();
        final String goodNum = bean.getGoodNum();
        final String contentString = bean.getContext();
        final String clientType = bean.getClientType();
        final String isGood = bean.getIsGood();
        // 用来监听用户是否点击了点赞图标
        final int pos = position;

        View commentView = null;
        // Reuses a recycled row when the list supplies one, and inflates the item layout with no
        // parent only when it does not.
        if (convertView == null) {
            commentView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
        } else {
            commentView = convertView;
        }

        //申明控件
        ImageView head = ViewFinder.findView(commentView, R.id.comment_item_head);
        TextView userName = ViewFinder.findView(commentView, R.id.comment_item_name);
        TextView timer = ViewFinder.findView(commentView, R.id.comment_item_time);
        TextView adress = ViewFinder.findView(commentView, R.id.comment_item_address);
        TextView parisenum = ViewFinder.findView(commentView, R.id.comment_item_parisenum);
        LinearLayout parise = ViewFinder.findView(commentView, R.id.comment_item_parise);
        TextView content = ViewFinder.findView(commentView, R.id.comment_item_content);
        TextView clienttype = ViewFinder.findView(commentView, R.id.comment_item_clienttype);
        final ImageView pariseImage = ViewFinder.findView(commentView, R.id.comment_item_pariseimg);

        //设置数据
        //用户名
        if (name != null && !"".equals(name)) {
            userName.setText(name);
        } else {
            userName.setText(R.string.comment_visitor);
        }
        //时间
        if (infoTime != null && !"".equals(infoTime)) {
            // The value must parse as a long, because it goes straight to
            // DateUtils.formatRelativeTime.
            timer.setText(DateUtils.formatRelativeTime(Long.parseLong(infoTime)));
        }

        //地址
        adress.setText(address);

        //评论点赞数
        if (goodNum != null && !"0".equals(goodNum)) {
            parisenum.setText(goodNum);
        } else {
            parisenum.setText("");
        }
        //评论内容
        content.setText(contentString);
        //客户端类型
        if ("2".equals(clientType)) {
            clienttype.setText(R.string.comment_ios_client);
        } else if ("3".equals(clientType)) {
            clienttype.setText(R.string.comment_android_client);
        } else if ("4".equals(clientType)) {
            clienttype.setText(R.string.comment_ipad_client);
        }

        //显示当前用户点赞状态
        if ("true".equals(isGood)) {
            pariseImage.setBackgroundResource(R.drawable.comment_item_parise_support_done);
            parise.setEnabled(false);
        } else {
            pariseImage.setBackgroundResource(R.drawable.comment_item_parise_support);
            parise.setEnabled(true);
        }

        // 加载头像
        loadAvatar(imageUrl, head);

        //监听点赞
        parise.setOnClickListener(v -> {
            if (listener != null) {
                if ("true".equals(isGood)) {
                    // 显示点击事件点过赞了~
                    listener.onPraiseClick(commentId, pos, true);
                } else {
                    listener.onPraiseClick(commentId, pos, false);
                }
            }
        });


        return commentView;
    }

    public List<CommentListResult.CommentItem> getItems() {
        return items;
    }

    /**
     * Called after a successful praise. For example, a goodNum of "5" becomes "6" and isGood
     * becomes "true", and then the list is redrawn.
     */
    public void markPraised(int position) {
        int num = 0;
        String goodNum = items.get(position).getGoodNum();
        if (goodNum != null && !"".equals(goodNum)) {
            num = Integer.parseInt(goodNum);
            num += 1;
        }
        // 更新赞数
        items.get(position).setGoodNum(num + "");
        items.get(position).setIsGood("true");
        // 点赞成功，刷新列表
        notifyDataSetChanged();
    }

    /**
     * Receives the comment id, the row position, and whether the row was already praised when it
     * was bound.
     */
    public interface OnPraiseClickListener {
        void onPraiseClick(String commentId, int position, boolean isGood);
    }

    private OnPraiseClickListener listener;

    public void setOnPraiseClickListener(OnPraiseClickListener listener) {
        this.listener = listener;
    }

    /**
     * 网络加载头像
     *
     * @param imageUrl   头像URL
     * @param head_image 头像展示控件
     */
    private void loadAvatar(String imageUrl, ImageView head_image) {
        //加载圆形网络头像
        GlideUtils.ImageLoadBuilder imageLoadBuilder = new GlideUtils.ImageLoadBuilder();
        // Each getView call starts a new circular load of the avatar URL into this row's
        // ImageView, including for recycled rows.
        imageLoadBuilder.setImageView(head_image);
        imageLoadBuilder.setUrl(imageUrl);
        imageLoadBuilder.setCircle(true);
        imageLoadBuilder.setPlaceholder(R.drawable.mine_user_avatar);       //默认图
        imageLoadBuilder.setError(R.drawable.mine_user_avatar);           //错误图
        imageLoadBuilder.load2();
    }

}
