/*
 * Shows one block of the service screen as a single-item vlayout adapter: viewType 1 renders the
 * department block and any other value renders the theme block. Binding builds two inner lists in
 * the holder: a horizontal row of AreaEntity items and a vertical list of at most three info
 * entries. Their adapters are stored in static fields, which the click listener classes and
 * setInfoData read. setAreaData replaces the area list and rebinds, which recreates the inner
 * adapters; setInfoData fills the info list for the selected positions. Every inner click is
 * forwarded to the OnColumnClickListener set through setItemClickListener.
 */
package com.eldero.android.product.application.banshi.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.work.activity.BanshiMoreActivity;
import com.eldero.android.product.application.xian.work.activity.DeptThemeMoreActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事部门、主题列表
 */
public class BanshiColumnAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

  private View itemView;
  protected LayoutHelper layoutHelper;
  private int viewType;
  private Activity activity;
  private List<InfoListEntity.InfoEntity> infoList = new ArrayList<>();
  /**
   * Static, so each newly constructed BanshiColumnAdapter overwrites the id that every instance's
   * click handlers pass on.
   */
  private static String cateId;
  /**
   * Replaced on each bind of the matching type and read by DeptColumnClickListener,
   * ThemeColumnClickListener and setInfoData; one value is shared by all instances.
   */
  static DeptAdapter deptColumnAdapter;

  static DeptListAdapter themeColumnAdapter;
  /**
   * Selected department and theme positions, set by setInfoData and used by the more button as
   * indexes into areaList, so they must be below areaList's size when it is tapped.
   */
  private int deptIndex;
  private int themeIndex;
  private LinearLayoutManager infoLayoutManager;
  private List<AreaEntity> areaList = new ArrayList<>();
  /**
   * The last holder bound; it stays null until the first bind, and until then setInfoData updates
   * only the inner adapters.
   */
  private ColumnViewHolder currentHolder;
  /**
   * Must be set before any inner item is tapped, since the forwarding listeners call it without a
   * null check.
   */
  OnColumnClickListener listener;
  public BanshiColumnAdapter(LayoutHelper layoutHelper, Activity activity,
          int viewType,String cateId){
    this.layoutHelper = layoutHelper;
    this.activity = activity;
    this.viewType = viewType;
    BanshiColumnAdapter.cateId = cateId;
  }
  private static DeptInfoAdapter deptInfoAdapter;


  private static ThemeInfoAdapter themeInfoAdapter;
  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    itemView = LayoutInflater.from(activity).inflate(R.layout.banshi_col_item,parent,false);

    return new ColumnViewHolder(itemView);
  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return layoutHelper;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof ColumnViewHolder){
      ((ColumnViewHolder)holder).bindType(viewType);
      currentHolder = (ColumnViewHolder)holder;
    }

  }

  @Override
  public int getItemCount() {
    // Always exactly one item of type 1; the block's contents live in the holder's inner lists.
    return 1;
  }

  @Override
  public int getItemViewType(int position) {
    return 1;
  }
  public void setItemClickListener(OnColumnClickListener listener){
      this.listener =listener;
  }
   /**
    * infos must not be null, since its size is read. The holder gets the full list, so the more
    * button reflects the total. The inner adapter gets at most the first three through subList, a
    * view on infos. For example, five entries show three rows plus the more button. A type of '1'
    * feeds the department list and '2' the theme list.
    */
   public void setInfoData(List<InfoListEntity.InfoEntity> infos, int positionDept, int positionTheme,String type){
      this.infoList = infos;
      this.deptIndex = positionDept;
      this.themeIndex = positionTheme;
      ColumnViewHolder holder = currentHolder;
      if(currentHolder != null){
        holder.bindInfo(infos);
      }

      if(infos.size()>3){
        infoList = infos.subList(0,3);
      }
      if(type.equals("1") && deptInfoAdapter != null){
        deptInfoAdapter.setItems(infoList);
      }
      if(type.equals("2") && themeInfoAdapter != null){
        themeInfoAdapter.setItems(infoList);
      }

   }

   public void setAreaData(List<AreaEntity> areaEntities,String type){
       // A null list becomes an empty one, so the copy in the more-layout click and the rebind
       // work on an empty row.
       if(areaEntities == null){
         areaEntities = new ArrayList<AreaEntity>();
       }
       areaList = areaEntities;

       // Rebinds the holder, which rebuilds the inner adapters around the new areaList.
       notifyDataSetChanged();
   }
   class ColumnViewHolder extends RecyclerView.ViewHolder {
     // 所属适配器，供点击回调使用
     final BanshiColumnAdapter adapter = BanshiColumnAdapter.this;
     TextView classTitle;
     TextView classMore;
     RelativeLayout moreLayout;
     RecyclerView columnRecycler;
     RecyclerView infoRecycler;
     TextView moreButton;
     View bottomLine;
     TextView noDataView;
     public ColumnViewHolder(View view){
       super(view);
       classTitle = view.findViewById(R.id.class_title);
       classMore = view.findViewById(R.id.class_more);
       moreLayout = view.findViewById(R.id.more_rl);
       columnRecycler = view.findViewById(R.id.banshi_rv);
       infoRecycler = view.findViewById(R.id.info_lv);
       bottomLine = view.findViewById(R.id.bottom_line);
       moreButton = view.findViewById(R.id.banshi_more);
       noDataView = view.findViewById(R.id.info_nodata_tv);
     }
     /**
      * Three or fewer entries hide the more button, and zero entries also show the no-data text;
      * more than three show the button and hide the text.
      */
     private void updateMoreState(List<InfoListEntity.InfoEntity> list){
       if(list.size() <= 3){
         moreButton.setVisibility(View.GONE);
         if(list.size() == 0){
           noDataView.setVisibility(View.VISIBLE);
         }else{
           noDataView.setVisibility(View.GONE);
         }
       }else{
         moreButton.setVisibility(View.VISIBLE);
         noDataView.setVisibility(View.GONE);
       }
     }
     public void bindInfo(List<InfoListEntity.InfoEntity> list){
       if(viewType == 1){
         updateMoreState(list);
       }else{
         updateMoreState(list);
       }
     }
     /**
      * Besides the title and bottom line, every call creates new inner adapters and layout
      * managers and replaces the static references, so the latest bind is what the listeners see.
      */
     public void bindType(int type){
       if(type == 1){
         classTitle.setText("部门分类");
         bottomLine.setVisibility(View.VISIBLE);
       }else{
         classTitle.setText("主题分类");
         bottomLine.setVisibility(View.GONE);
       }
       moreLayout.setOnClickListener(v->{
         // Copies areaList into a new ArrayList before handing it to the more screen.
         ArrayList<AreaEntity> allList = new ArrayList<>();
         for (AreaEntity item : areaList){
           allList.add(item);
         }
         if(type == 1){
           DeptThemeMoreActivity.intentActivity(activity, allList,"1",cateId);
         }else{
           DeptThemeMoreActivity.intentActivity(activity, allList,"2",cateId);
         }
       });
       moreButton.setOnClickListener(v->{
         if(type == 1){
           // The index comes from the most recent setInfoData call.
           BanshiMoreActivity.intentActivity(activity,"1",areaList.get(deptIndex).getCode(),cateId,areaList.get(deptIndex).getName());
         }else{
           BanshiMoreActivity.intentActivity(activity,"2",areaList.get(themeIndex).getCode(),cateId,areaList.get(themeIndex).getName());
         }

       });
       if(type == 1){
         deptColumnAdapter =new DeptAdapter(activity);
         LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
         layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         columnRecycler.setLayoutManager(layoutManager);
         columnRecycler.setAdapter(deptColumnAdapter);
         deptColumnAdapter.setItems(areaList);
         deptInfoAdapter = new DeptInfoAdapter(activity);
         infoLayoutManager = new LinearLayoutManager(activity);
         infoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         infoRecycler.setLayoutManager(infoLayoutManager);
         infoRecycler.setAdapter(deptInfoAdapter);
         // Each forwarding listener holds this holder and reaches the outer listener through its
         // adapter field.
         deptInfoAdapter.setOnItemClickListener(new DeptItemClickListener(this));
         deptColumnAdapter.setListener(new DeptColumnClickListener(ColumnViewHolder.this,layoutManager));
       }else{
         themeColumnAdapter =new DeptListAdapter(activity);
         LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
         layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         columnRecycler.setLayoutManager(layoutManager);
         columnRecycler.setAdapter(themeColumnAdapter);
         themeColumnAdapter.setItems(areaList);
         themeInfoAdapter = new ThemeInfoAdapter(activity);
         infoLayoutManager = new LinearLayoutManager(activity);
         infoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         infoRecycler.setLayoutManager(infoLayoutManager);
         infoRecycler.setAdapter(themeInfoAdapter);
         themeInfoAdapter.setOnItemClickListener(new ThemeItemClickListener(ColumnViewHolder.this));
         themeColumnAdapter.setListener(new ThemeColumnClickListener(ColumnViewHolder.this,layoutManager));
       }
     }
   }
   //点击事件
  public interface OnColumnClickListener {
    void onInfoClick(int position,InfoListEntity.InfoEntity infoEntity);
    /**
     * Receives the clicked position, the inner adapter, the clicked view, the row's RecyclerView
     * and the layout manager it uses.
     */
    void onDeptColumnClick(int position, DeptAdapter view, View image, RecyclerView columnRecycler, LinearLayoutManager layoutManager);
    void onThemeColumnClick(int position, DeptListAdapter view, View image, RecyclerView columnRecycler, LinearLayoutManager layoutManager);
  }
}
