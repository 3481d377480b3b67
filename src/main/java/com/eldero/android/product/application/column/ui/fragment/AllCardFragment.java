/*
 * Lists the default cards and allows a card's detail to open only after login and a recent face
 * scan. A tap on a row records the row in selectedIndex. If the last successful scan stored under
 * CHECK_TIME is at most ten minutes old, the detail opens at once. Otherwise verifyIdentity starts
 * a chain of callbacks (VerifyResultCallback, ResultCallbackOuter, startCertify,
 * FaceVerifyCallback) that ends in openCardDetail. The loading overlay is shown when that chain
 * starts and hidden by whichever step ends it or hands off to the scan, which is why loadingLayout
 * and userVerifier are package-visible to the callback classes.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.callback.ColumnListView;
import com.eldero.android.product.application.callback.ColumnPresenter;
import com.eldero.android.product.application.callback.ColumnPresenterImpl;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.application.xian.my.login.activity.XaUserLoginActivity;
import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.util.TimeUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AllCardFragment extends BaseFragment<ColumnPresenter> implements ColumnListView {

    @ViewInject(R.id.all_card_infolv)
    private SingleLayoutListView cardListView;

    @ViewInject(R.id.jiazaizhong)
    RelativeLayout loadingLayout;

    private LoginManager userInfoProvider;
    private List<CardInfoEntity.ResourceEntity> cards = new ArrayList<>();
    private UserInfoEntity userInfo;
    /**
     * Set on each tap and read later by openCardDetail, possibly after the scan returns, so it
     * must not change in between.
     */
    private int selectedIndex;
    private RxPermissions rxPermissions;

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {

    }

    /**
     * Shared with VerifyResultCallback, which uses it for the certify URL request.
     */
    UserModel userVerifier;

    @Override
    protected int getLayoutId() {
        return R.layout.all_card_fragment;
    }

    @Override
    protected void initView() {
        rxPermissions = new RxPermissions(getActivity());
        userVerifier = new UserModel();
        userInfoProvider = new LoginManager(getActivity(), null);
        userInfo = userInfoProvider.getCurrentUser();
        // The rows are the entity's default resources, and the list adapter reads this same list
        // object.
        cards = CardInfoEntity.getDefaultResources();
        LayoutInflater l = LayoutInflater.from(getActivity());
        View v = l.inflate(R.layout.height_allcard_view, null);
        // The header is added here, before initData sets the adapter.
        cardListView.addHeaderView(v);
    }

    @Override
    protected void initData() {
        CardListAdapter adapter = new CardListAdapter();
        cardListView.setAdapter(adapter);
        cardListView.setDivider(null);
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenterImpl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static AllCardFragment newInstance(ArrayList<CardInfoEntity.ResourceEntity> arrayList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("cardInfoList", arrayList);
        AllCardFragment f = new AllCardFragment();
        f.setArguments(bundle);
        return f;
    }

    private void verifyIdentity() {
        // Returns with no overlay and no message when the name or ID number is empty; userInfo is
        // non-null here because only the logged-in tap path calls this.
        if (StringUtils.isEmpty(userInfo.getName()) || StringUtils.isEmpty(userInfo.getIdcard())) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        // VerifyResultCallback receives the first answer and carries the flow on to the certify
        // URL request.
        userVerifier.initFaceVerify(userInfo.getName(), userInfo.getIdcard(),
                new VerifyResultCallback(this));
    }

    final void startCertify(String certifyId, String url) {// 开始扫脸
        // The overlay is hidden just before the external scan screen takes over.
        loadingLayout.setVisibility(View.GONE);
        JSONObject params = new JSONObject();
        params.put("url", url);
        params.put("certifyId", certifyId);
        // The SDK gets the activity, the url and certifyId pair, and FaceVerifyCallback, which
        // reports the result back to this fragment.
        ServiceFactory.build().startService(this.getActivity(), params, new FaceVerifyCallback(this));
    }

    final void openCardDetail() {
        // Uses the row saved at tap time and the ID number of the user read at that tap.
        CardInfoEntity.ResourceEntity resource = cards.get(selectedIndex);
        WrapFragmentActivity.intent(this.getActivity(), resource.getType(), userInfo.getIdcard());
    }

    /**
     * Inner class so it reads the fragment's cards list and click state directly.
     */
    class CardListAdapter extends BaseAdapter {

        private class CardViewHolder {
            private RelativeLayout cardLayout = null;
            private ImageView cardImage = null;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CardViewHolder holder = null;
            View view;

            if (convertView == null) {
                holder = new CardViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.all_card_list_layout, parent, false);
                holder.cardLayout = (RelativeLayout) view.findViewById(R.id.card_rl);
                holder.cardImage = (ImageView) view.findViewById(R.id.card_iv);
                // Card images get a 29:10 width-to-height ratio, e.g. a 1080-pixel-wide screen
                // gives 10800 / 29 = 372 pixels after integer division.
                int height = ScreenUtils.getScreenWidth() *10 / 29;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                holder.cardImage.setLayoutParams(params);
                // The holder is kept on the view so recycled rows skip the lookups and the sizing.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CardViewHolder) view.getTag();
            }

            holder.cardImage.setImageResource(cards.get(position).getCardBgImgId());
            // The listener is replaced on every bind so a recycled row captures its new position.
            holder.cardLayout.setOnClickListener(v -> {
                userInfo = userInfoProvider.getCurrentUser();
                if (userInfo != null) {
                    selectedIndex = position;
                    // 检查时间
                    long time = SpUtils.getDefaultInstance().getLong("CHECK_TIME", 0);
                    // A stored 0 means no scan has been recorded, so verifyIdentity runs.
                    if (time != 0) {
                        // The window is 0 to 600 seconds (ten minutes) since the last successful scan; a
                        // negative value, from a clock moved back, forces a new check.
                        long checked = TimeUtil.secondsSince(time);
                        if (checked >= 0 && checked <= 10 * 60) {
                            openCardDetail();
                        } else {
                            verifyIdentity();
                        }
                    } else {
                        verifyIdentity();
                    }
                }else {
                    // Without a logged-in user the login screen opens and a toast asks the user to
                    // log in first.
                    Intent intent = new Intent(getActivity(), XaUserLoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast("请先登录后进行操作");
                }
            });
            return view;
        }
    }

    @Override
    public void showColumnsLoaded(List<ColumnEntity.ResourceEntity> resourceEntities) {

    }

    @Override
    public void showColumnMessage(String msg) {

    }
}
