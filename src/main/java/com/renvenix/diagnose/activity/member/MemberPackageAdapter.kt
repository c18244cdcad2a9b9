/*
 * Fills each membership package row from a MemberListDTO. isCheck() switches the whole row between
 * a red selected style and a white normal style. is_hot decides whether the hot badge shows, and
 * type decides between an original-price line and a per-month line. Month and pay price are
 * written in every case. Every if/else sets the same views in both branches, so a recycled row
 * never keeps the previous item's look.
 */
package com.renvenix.diagnose.activity.member

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.us.bt200.R
import com.evratix.common.bean.MemberHomeBean
import com.evratix.common.utils.DecimalsFormat

/**
 * @Description:会员套餐
 */
class MemberPackageAdapter(layoutResId: Int) : BaseQuickAdapter<MemberHomeBean.MemberListDTO, BaseViewHolder>(layoutResId) {
    override fun convert(baseViewHolder: BaseViewHolder, item: MemberHomeBean.MemberListDTO) {
        val context = baseViewHolder.itemView.context
        val background = baseViewHolder.getView<RelativeLayout>(R.id.rl_bg)
        // The selected branch sets white text on the red background and a red hot label on its
        // checked image. The other branch reverses this with red text, a brown tips color and
        // white hot text. Both set the same six text colors and two backgrounds.
        if (item.isCheck()) {
            background.setBackgroundResource(R.drawable.bg_red_item2)
            baseViewHolder.setTextColorRes(R.id.tv_just_one,R.color.white).setTextColorRes(R.id.tv_how_month1,R.color.white)
                .setTextColorRes(R.id.tv_month,R.color.white)
                .setTextColorRes(R.id.tv_money,R.color.white)
                .setTextColorRes(R.id.tv_tips,R.color.white)
                .setTextColorRes(R.id.tv_hot,R.color.color_D33E3D)
                .setBackgroundResource(R.id.tv_just_one,R.drawable.shape_just_one_select)
                .setBackgroundResource(R.id.tv_hot,R.mipmap.member_hot_check)
        }else{
            background.setBackgroundResource(R.drawable.bg_white_item2)
            baseViewHolder.setTextColorRes(R.id.tv_just_one,R.color.color_D33E3D).setTextColorRes(R.id.tv_how_month1,R.color.color_D33E3D)
                .setTextColorRes(R.id.tv_month,R.color.color_D33E3D)
                .setTextColorRes(R.id.tv_money,R.color.color_D33E3D)
                .setTextColorRes(R.id.tv_tips,R.color.color_9C4F4F)
                .setTextColorRes(R.id.tv_hot,R.color.white)
                .setBackgroundResource(R.id.tv_just_one,R.drawable.shape_just_one_normal)
                .setBackgroundResource(R.id.tv_hot,R.mipmap.member_hot_normal)
        }


        // setGone(id, false) shows the view, so the hot badge appears only when is_hot equals 1;
        // any other value hides it.
        if (item.getIs_hot() == 1){
            baseViewHolder.setGone(R.id.tv_hot,false)
        }else{
            baseViewHolder.setGone(R.id.tv_hot ,true)
        }

        // Type 1 shows the tv_just_one badge and prints the original price prefix plus "$" and
        // total price to two decimals.
        if (item.getType() == 1){
            baseViewHolder.setGone(R.id.tv_just_one ,false)
            baseViewHolder.setText(R.id.tv_tips, context!!.getString(R.string.original_price) +" $" + DecimalsFormat.twoDecimals(item.getTotal_price()))
        }else{
            // Any other type hides the badge and passes pay price divided by month, formatted by
            // twoDecimals, as the argument of the as_low_as_month string.
            baseViewHolder.setGone(R.id.tv_just_one ,true)
            baseViewHolder.setText(R.id.tv_tips, context!!.getString(R.string.as_low_as_month, DecimalsFormat.twoDecimals(item.getPay_price() / item.getMonth())))
        }

        // Concatenating month with an empty string makes it a String for setText. Pay price is
        // shown through toString() without the two-decimal formatting used for the tips line.
        baseViewHolder.setText(R.id.tv_how_month1, "" + item.getMonth())
            .setText(R.id.tv_money, item.getPay_price().toString())
    }
}
