/*
 * Binds each InfoDTO in al to a RecyclerView row inflated from item_info, putting its title and
 * content into two text views. When a row is tapped, its position goes to the onItemClick function
 * given at construction, which the host can use to index al.
 */
package com.pelvelin.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelvelin.R
import com.pelvelin.bean.InfoDTO

class InfoAdapter(mContext: Context,val al:List<InfoDTO>,val onItemClick: (Int)->Unit): RecyclerView.Adapter<InfoAdapter.MyViewHolder>() {

    private val inflater: LayoutInflater= LayoutInflater.from(mContext) //layout解析器

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = inflater.inflate(R.layout.item_info, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return al.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val view=holder.itemView
        //info
        val info=al[position]
        //tittle
        view.findViewById<TextView>(R.id.tv_title)
                .text=info.title
        //content
        view.findViewById<TextView>(R.id.tv_content)
                .text=info.content
        //click
        view.setOnClickListener {
            // The position is read from the holder when the row is tapped, not captured during
            // binding, so a recycled view reports whichever row it now shows.
            onItemClick.invoke(holder.layoutPosition)
        }
    }
}
