/*
 * Supplies a ViewPager with one image page per card, turning each card into an ImageView whose
 * picture depends on a stored preference. Tapping a page re-reads the current user. A logged-in
 * user's tap goes to the registered listener with the page position; otherwise the login screen
 * opens with a toast. Pages are keyed by the view itself, and every page is dropped and rebuilt
 * whenever setCards replaces the list.
 */
package com.eldero.android.product.application.column.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlario.android.utilslibrary.ClickUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    private Activity context;
    private UserInfoEntity userInfo;
    private List<CardInfoEntity.ResourceEntity> cards = new ArrayList<>();
    private OnCardClickListener listener;
    /**
     * Re-read from preferences on every page build, so a changed setting shows after the next
     * rebuild.
     */
    private Boolean open;

    public interface OnCardClickListener {
        void onCardClick(int position);
    }

    public CardPagerAdapter(Activity context) {
        this.context = context;
    }

    public void setCards(List<CardInfoEntity.ResourceEntity> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        // Null and empty lists both give 0 pages; a list of 3 gives 3 and a list of 1 gives 1.
        if (cards != null && cards.size() > 1) {
            return cards.size();
        } else if (cards != null && cards.size() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        open = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        // Because getCount equals the list size, position stays below it and the modulo leaves it
        // as is, e.g. 2 % 3 = 2.
        CardInfoEntity.ResourceEntity card = cards.get(position % cards.size());
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.general_imageview, container, false);
        // With the preference off the card's own background is shown; with it on, every page shows
        // the same fixed drawable.
        if (!open) {
            imageView.setImageResource(card.getCardBgImgId());
        } else {
            imageView.setImageResource(R.drawable.idcard_img);
        }

        imageView.setOnClickListener(v -> {
            // Rapid repeat taps are dropped before any login lookup.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // The user is looked up on each tap, so logging in after the page was built counts
            // without a rebuild.
            LoginManager userInfoProvider = new LoginManager(context, null);
            userInfo = userInfoProvider.getCurrentUser();
            if (userInfo != null) {
                if (listener != null) {
                    listener.onCardClick(position);
                }
            }else {
                gotoLogin();
            }

        });
        container.addView(imageView);
        return imageView;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    private void gotoLogin() {
        Intent intent = new Intent();
        intent.setClass(context, XaUserLoginActivity.class);
        context.startActivity(intent);
        ToastUtils.showToast("请先登录再进行操作");
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
