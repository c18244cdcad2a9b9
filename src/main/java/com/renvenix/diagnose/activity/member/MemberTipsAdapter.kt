/*
 * Binds each privilege's title and content into a row, but picks the row's icon from its layout
 * position rather than from the item data.
 */
package com.renvenix.diagnose.activity.member

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.common.bean.MemberHomeBean

/**
 * @Description:会员特权
 */
class MemberTipsAdapter(layoutResId: Int) : BaseQuickAdapter<MemberHomeBean.PrivilegedDTO, BaseViewHolder>(layoutResId){
    override fun convert(holder: BaseViewHolder, item: MemberHomeBean.PrivilegedDTO) {
            holder.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_small_title,item.getContent())

        // Only positions 0 to 5 have an icon mapped. A row at any other position sets no image and
        // keeps whatever icon its reused holder last showed.
        when (holder.layoutPosition) {
            0 -> {
                holder.setImageResource(R.id.iv_icon, R.mipmap.member_tips0)
            }
            1 -> {
                holder.setImageResource(R.id.iv_icon, R.mipmap.member_tips1)
            }
            2 -> {
                holder.setImageResource(R.id.iv_icon, R.mipmap.member_tips2)
            }
            3 -> {
                holder.setImageResource(R.id.iv_icon, R.mipmap.member_tips3)
            }
            4 -> {
                holder.setImageResource(R.id.iv_icon, R.mipmap.member_tips4)
            }
            5 -> {
                holder.setImageResource(R.id.iv_icon, R.mipmap.member_tips5)
            }
        }
    }

}
