/*
 * Shows tracking events for a physical item as a list of time and event text. The first row is
 * drawn with "in" marker and line images, and every later row with "out" images.
 */
package com.renvenix.diagnose.activity.shop.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.thinksnsplus.data.beans.PhysicalInfo

class PhysicalAdapter : BaseQuickAdapter<PhysicalInfo.Info, BaseViewHolder>(R.layout.adapter_physucak) {

    override fun convert(holder: BaseViewHolder, item: PhysicalInfo.Info) {
        // Both branches set both images, so a holder that moves between position 0 and another
        // position is always redrawn correctly.
        if (holder.layoutPosition == 0){
            holder.setImageResource(R.id.iv_physical,R.mipmap.ic_physical_in)
            holder.setImageResource(R.id.iv_physical_line,R.mipmap.ic_physical_line_in)
        }else{
            holder.setImageResource(R.id.iv_physical,R.mipmap.ic_physical_out)
            holder.setImageResource(R.id.iv_physical_line,R.mipmap.ic_physical_line_out)
        }
        holder.setText(R.id.tv_time,item.getTime())
        holder.setText(R.id.tv_event,item.getEvents())
    }

}
