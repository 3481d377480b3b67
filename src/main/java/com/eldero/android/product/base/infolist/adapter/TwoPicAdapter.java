/*
 * Shows articles two per row. splitRows pairs the flat infos list into rows of one or two entries,
 * getCount reports rows, and getView fills the left and right cells from one row. Both image views
 * get the same fixed size, half the screen width less 40dp at a 3:2 ratio. Images load from each
 * entry's first URL unless traffic saving is on, in which case a placeholder is shown. Taps on
 * either cell open the article through ArticleActivity. rows starts empty, so getCount is 0 until
 * data is set.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlario.android.utilslibrary.FastClickUtils;
import com.norlario.android.utilslibrary.DensityUtils;
import com.norlario.android.utilslibrary.ScreenUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.platform.utils.GlideUtils;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.R;
import com.eldero.android.product.base.article.activity.ArticleActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class TwoPicAdapter extends BaseAdapter {
    private Activity activity;
    private List<InfoListEntity.InfoEntity> infos;
    /**
     * Replaced whole by every splitRows call; each inner list holds one or two entries.
     */
    private List<ArrayList<InfoListEntity.InfoEntity>> rows=new ArrayList<>();
    private Boolean saveFlow;

    public TwoPicAdapter(Activity activity) {
        this.activity = activity;
    }

    private void splitRows(List<InfoListEntity.InfoEntity> infos){
        List<ArrayList<InfoListEntity.InfoEntity>> re = new ArrayList<>();
        int i=0;
        // An even size pairs indexes 2i and 2i+1; for example 4 items become [0,1],[2,3]. An empty
        // list is even, so no rows are made.
        if(infos.size()%2==0){
            while (i<infos.size()/2){
                ArrayList<InfoListEntity.InfoEntity> row = new ArrayList<>();
                row.add(infos.get(2*i));
                row.add(infos.get(2*i+1));
                re.add(row);
                i++;
            }
        }else{
            // An odd size gets one extra row for the last item; for example 5 items make 5/2+1 = 3
            // rows, [0,1],[2,3],[4].
            while (i<infos.size()/2+1){
                ArrayList<InfoListEntity.InfoEntity> row = new ArrayList<>();
                if(i==infos.size()/2){
                    row.add(infos.get(2*i));
                }else{
                    row.add(infos.get(2*i));
                    row.add(infos.get(2*i+1));
                }
                re.add(row);
                i++;
            }
        }
        // Assigned only at the end, so rows never holds a half-built list.
        rows = re;
    }

    /**
     * The whole list is paired again, not only the new items, so a lone last item from before is
     * paired with the first new one.
     */
    public void appendInfos(List<InfoListEntity.InfoEntity> infos){
        this.infos.addAll(infos);
        this.splitRows(this.infos);
        this.notifyDataSetChanged();
    }

    public void setInfos(List<InfoListEntity.InfoEntity> _infos){
        // The caller's list itself is kept, so later appendInfos calls add to it.
        this.infos = _infos;
        this.splitRows(this.infos);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.rows.size();
    }

    public List<InfoListEntity.InfoEntity> getInfos(){
        return this.infos;
    }

    @Override
    public Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read for every row; loadImage depends on it and must run after this line.
        saveFlow = SpUtils.getDefaultInstance().getBoolean("issetting_saveflowopen", false);
        final ArrayList<InfoListEntity.InfoEntity> row = rows.get(position);
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_twopic,parent,false);
        }
        LinearLayout leftLinear = ViewFinder.findView(convertView,R.id.left_linear);
        LinearLayout rightLinear = ViewFinder.findView(convertView,R.id.right_linear);
        ImageView leftImageView = ViewFinder.findView(convertView,R.id.left_imageView);
        ImageView rightImageView = ViewFinder.findView(convertView,R.id.right_imageView);
        TextView leftTv = ViewFinder.findView(convertView,R.id.left_tv);
        TextView rightTv = ViewFinder.findView(convertView,R.id.right_tv);
        // For example a 1080px screen where 40dp is 120px gives width 480 and height 320.
        int width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(40.0F))/2;
        int height = width*2/3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        leftImageView.setLayoutParams(params);
        rightImageView.setLayoutParams(params);
        final InfoListEntity.InfoEntity leftInfo = row.get(0);
        final String leftTitle = leftInfo.getInfotitle();
        String leftImageUrl;
        leftImageUrl = firstImageUrl(leftInfo.getImageurl());
        leftTv.setText(leftTitle);
        loadImage(leftImageView,leftImageUrl);
        if(row.size() == 1){
            // INVISIBLE keeps the right cell's space in the layout, unlike GONE.
            rightLinear.setVisibility(View.INVISIBLE);
        }else if(row.size()==2){
            rightLinear.setVisibility(View.VISIBLE);
            final InfoListEntity.InfoEntity rightInfo = row.get(1);
            final String rightTitle = rightInfo.getInfotitle();
            String rightImageUrl;
            rightImageUrl = firstImageUrl(rightInfo.getImageurl());
            rightTv.setText(rightTitle);
            loadImage(rightImageView,rightImageUrl);
            rightLinear.setOnClickListener(v -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                ArticleActivity.intentArticle(activity,rightInfo,"");
            });
        }
        leftLinear.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            ArticleActivity.intentArticle(activity,leftInfo,"");
        });
        return convertView;
    }

    /**
     * Returns the first of comma-separated URLs, or "" for null or empty input; for example
     * "a.jpg,b.jpg" gives "a.jpg".
     */
    private String firstImageUrl(String imgUrl){
        String re="";
        if(imgUrl!=null&&!"".equals(imgUrl)){
            if(imgUrl.contains(",")){
                String[] imgs=imgUrl.split(",");
                re = imgs[0];
            }else{
                re = imgUrl;
            }
        }
        return re;
    }

    private void loadImage(ImageView imageView, String url){
        // With traffic saving on, the placeholder is set as the image directly, replacing whatever
        // image a recycled view held.
        if (!saveFlow) {
            GlideUtils.ImageLoadBuilder builder = new GlideUtils.ImageLoadBuilder();
            builder.setImageView(imageView);
            builder.setUrl(url);
            builder.setPlaceholder(R.drawable.general_default_imagebg3_2);
            builder.setError(R.drawable.general_default_imagebg3_2);
            builder.load2();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }

}
