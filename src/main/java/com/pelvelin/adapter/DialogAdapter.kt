/*
 * Shows a list of strings as RecyclerView rows inflated from item_dialog_bottom, and reports the
 * position of a tapped row to an optional listener. Each row's click handler reads the listener
 * field when the row is tapped, so the listener may be set or replaced after rows are bound, and a
 * null listener makes taps do nothing.
 */
package com.pelvelin.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelvelin.R

class DialogAdapter(mContext: Context,var al: ArrayList<String>): RecyclerView.Adapter<DialogAdapter.MyViewHolder>() {

    interface OnItemClickListener{
        fun onItemClick(position:Int)
    }
    private val inflater: LayoutInflater= LayoutInflater.from(mContext) //layout解析器
    private var mOnItemClickListener:OnItemClickListener?=null
    fun setOnItemClickListener(listener:OnItemClickListener?){ mOnItemClickListener=listener }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = inflater.inflate(R.layout.item_dialog_bottom, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return al.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val view=holder.itemView
        //text
        view.findViewById<TextView>(R.id.tv_item_alert_bottom)
                .text=al[position]
        //click
        view.setOnClickListener {
            // layoutPosition is read at tap time rather than captured from position, so a row that
            // has moved since binding reports its current index.
            mOnItemClickListener?.onItemClick(holder.layoutPosition)
        }
    }
}
