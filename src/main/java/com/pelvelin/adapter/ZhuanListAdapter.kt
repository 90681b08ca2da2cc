/*
 * Binds each ZhuanBean in al to a RecyclerView row from item_zhuan_list, showing its icon
 * resource, name, date and a state label, and passes a tapped row's position to onItemClick. The
 * state label is the only branch. Both its text and its background are set in each case, which
 * matters because recycled rows otherwise keep whatever the previous binding left.
 */
package com.pelvelin.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pelvelin.R
import com.pelvelin.bean.ZhuanBean

class ZhuanListAdapter(val context: Context,val al:List<ZhuanBean>,val onItemClick: (Int)-> Unit): RecyclerView.Adapter<ZhuanListAdapter.MyViewHolder>() {

    private val inflater: LayoutInflater= LayoutInflater.from(context) //layout解析器

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = inflater.inflate(R.layout.item_zhuan_list, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return al.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val view=holder.itemView
        //zhuan
        val zhuan=al[position]
        //icon
        view.findViewById<ImageView>(R.id.img_icon)
                .setImageResource(zhuan.icon)
        //name
        view.findViewById<TextView>(R.id.tv_name)
                .text=zhuan.name
        //date
        view.findViewById<TextView>(R.id.tv_date)
                .text=zhuan.date
        //state
        if (zhuan.state==0){
            // Only state 0 takes this branch with the state_1 background; every other value,
            // including a negative one, falls to the else branch with state_2.
            view.findViewById<TextView>(R.id.tv_state).text="进行中"
            view.findViewById<TextView>(R.id.tv_state).setBackgroundResource(R.drawable.state_1)
        }else{
            view.findViewById<TextView>(R.id.tv_state).text="已结束"
            view.findViewById<TextView>(R.id.tv_state).setBackgroundResource(R.drawable.state_2)
        }
        //click
        view.setOnClickListener {
            // The index comes from layoutPosition at tap time, so it matches the row's current
            // place in al.
            onItemClick.invoke(holder.layoutPosition)
        }
    }
}
