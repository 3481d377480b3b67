/*
 * Shows the bus routes of one route search in a ListView. The path list is taken from the result
 * in the constructor, and each row shows a formatted route line and summary. A
 * BusPathClickListener created on each bind uses the adapter's context and result to open the
 * detail screen.
 */
package com.eldero.android.product.application.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.eldero.android.product.R;
import com.eldero.android.product.util.RouteFormatter;

import java.util.List;

public class BusResultAdapter extends BaseAdapter {
    Context context;
    BusRouteResult routeResult;
    private List<BusPath> paths;//历程数组
    public BusResultAdapter(Context context,BusRouteResult routeResult){
        this.context=context;
        this.routeResult=routeResult;
        // The list is read only here, so showing a different search needs a new adapter; getCount
        // and getView both index into this list.
        paths=routeResult.getPaths();
    }

    @Override
    public int getCount(){
        return paths.size();
    }


    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusResultHolder holder=null;
        View view;
        // A row is inflated only when no view is recycled. The holder stored as the view's tag
        // keeps its two TextViews, so recycled rows skip findViewById.
        if(convertView==null){
            holder=new BusResultHolder();
            view= View.inflate(context, R.layout.item_bus_result,null);
            holder.title=view.findViewById(R.id.bus_path_title);
            holder.description=view.findViewById(R.id.bus_path_des);
            view.setTag(holder);
        }else {
            view=convertView;
            holder=(BusResultHolder)view.getTag();
        }

        BusPath busPath=(BusPath)paths.get(position);
        holder.title.setText(RouteFormatter.formatRoute(busPath));
        holder.description.setText(RouteFormatter.formatSummary(busPath));

        // The listener is replaced on every bind, so a recycled row opens the path it shows now,
        // not the one it first held.
        view.setOnClickListener(new BusPathClickListener(this,busPath));

        return view;
    }

    private class BusResultHolder{
        TextView title;
        TextView description;
    }

}
