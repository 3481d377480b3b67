/*
 * Builds one vehicle card view per call. It inflates the layout, sizes the card container from the
 * screen width, and copies ten text fields from a CardInfoEntity.ResourceEntity into matching
 * TextViews. Any field that is an empty string is shown as a fixed placeholder instead. The
 * builder keeps only the Activity used for inflation, so one instance can build several cards.
 */
package com.eldero.android.product.application.xian.my.mvp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.ScreenUtils;
import com.eldero.android.product.R;

public class VehicleCardViewBuilder {

    /**
     * Source of the LayoutInflater; it is held for the whole life of the builder.
     */
    private Activity activity;

    public VehicleCardViewBuilder(Activity activity) {
        this.activity = activity;
    }


    /**
     * Returns a newly inflated view that has no parent, so the caller must add it to a container;
     * nothing here attaches it.
     */
    public View createView(final CardInfoEntity.ResourceEntity resourceBean) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.xingshi_view,
                  null);
        TextView txt_number = mView.findViewById(R.id.card_num);
        TextView txt_car_kinds = mView.findViewById(R.id.carkind);
        TextView txt_Name = mView.findViewById(R.id.shuyuren);
        TextView txt_adress = mView.findViewById(R.id.adress);
        TextView txt_xingzhi = mView.findViewById(R.id.xingzhi);
        TextView txt_xinghao = mView.findViewById(R.id.xinghao);
        TextView txt_shibie = mView.findViewById(R.id.shibie);
        TextView txt_fadongji = mView.findViewById(R.id.fadongji);
        TextView txt_zhuce = mView.findViewById(R.id.zhuce);
        TextView txt_fazheng = mView.findViewById(R.id.fazheng);

        RelativeLayout rl = mView.findViewById(R.id.card_rl);


        // card height is two thirds of the screen width
        int slwidth = ScreenUtils.getScreenWidth() * 2 / 3;
        int slheight = (int) (slwidth);

        // Width fills the parent and height is the square side computed above. On a
        // 1080-pixel-wide screen, 1080 * 2 / 3 gives 720, so the card is 720 by 720; integer
        // division drops the remainder, so a width of 1000 gives 666.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, slheight);
        int margin = (int) 20;
        // Margins are in pixels: 20 on the left, top and right, and none at the bottom.
        param.setMargins(margin, margin, margin, 0);

        rl.setLayoutParams(param);

        // Only an exact empty string gets the placeholder; any other value, including blank
        // spaces, is shown as returned. The same test repeats for every field below.
        if (!"".equals(resourceBean.getHmhp())) {
            txt_number.setText(resourceBean.getHmhp());
        } else {
            txt_number.setText("暂无");
        }

        if (!"".equals(resourceBean.getLeixing())) {
            txt_car_kinds.setText(resourceBean.getLeixing());
        } else {
            txt_car_kinds.setText("暂无");
        }

        if (!"".equals(resourceBean.getSyr())) {
            txt_Name.setText(resourceBean.getSyr());
        } else {
            txt_Name.setText("暂无");
        }

        if (!"".equals(resourceBean.getAddress())) {
            txt_adress.setText(resourceBean.getAddress());
        } else {
            txt_adress.setText("暂无");
        }

        if (!"".equals(resourceBean.getSyxz())) {
            txt_xingzhi.setText(resourceBean.getSyxz());
        } else {
            txt_xingzhi.setText("暂无");
        }

        if (!"".equals(resourceBean.getXinghao())) {
            txt_xinghao.setText(resourceBean.getXinghao());
        } else {
            txt_xinghao.setText("暂无");
        }


        if (!"".equals(resourceBean.getShibieNo())) {
            txt_shibie.setText(resourceBean.getShibieNo());
        } else {
            txt_shibie.setText("暂无");
        }

        if (!"".equals(resourceBean.getFadongjiNo())) {
            txt_fadongji.setText(resourceBean.getFadongjiNo());
        } else {
            txt_fadongji.setText("暂无");
        }

        if (!"".equals(resourceBean.getZhuce())) {
            txt_zhuce.setText(resourceBean.getZhuce());
        } else {
            txt_zhuce.setText("暂无");
        }


        if (!"".equals(resourceBean.getFazheng())) {
            txt_fazheng.setText(resourceBean.getFazheng());
        } else {
            txt_fazheng.setText("暂无");
        }


        return mView;

    }


}
