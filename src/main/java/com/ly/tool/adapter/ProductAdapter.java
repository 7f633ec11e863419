/*
 * Feeds a RecyclerView with product cards built from a list of ProductVO and lets the user pick
 * one. setDatas stores the list and redraws. onCreateViewHolder inflates item_product, and
 * onBindViewHolder paints each row from that item's own checked flag plus a feature text and a
 * price. A tap on a row goes through ViewHolder.onClick, which unchecks every item, checks the
 * tapped one, records it in checkedProduct and redraws all rows. The list and checkedProduct are
 * the state shared by the adapter and its holders.
 */
package com.ly.tool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ly.tool.R;
import com.ly.tool.net.common.vo.ProductVO;
import com.ly.tool.util.Linq;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final PayAdapterListener payAdapterListener;
    /**
     * Held by reference, so the checked flags written on taps land on the caller's ProductVO
     * objects; it is null until setDatas is called.
     */
    private List<ProductVO> datas;
    /**
     * Only a tap sets this together with the item's checked flag; setCheckedProduct stores the
     * reference alone, and it neither flags the item nor redraws.
     */
    private ProductVO checkedProduct;

    public ProductAdapter(Context context, PayAdapterListener payAdapterListener) {
        this.context = context;
        this.payAdapterListener = payAdapterListener;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    public ProductAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    public ProductAdapter setDatas(List<ProductVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public List<ProductVO> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        // datas cannot be null here because getItemCount reports 0 rows while it is null.
        ProductVO p = datas.get(position);
        // 设置背景并显示时间和金额
        itemHolder.itemRoot.setBackgroundResource((p.getChecked()) ? R.drawable.item_pay_selected : R.drawable.item_pay_default);
        itemHolder.tvTime.setTextColor((p.getChecked()) ? Color.parseColor("#00B7EE") : Color.parseColor("#7F8284"));
        itemHolder.tvMoney.setTextColor((p.getChecked()) ? Color.parseColor("#00B7EE") : Color.parseColor("#7F8284"));
        itemHolder.tvUnit.setTextColor((p.getChecked()) ? Color.parseColor("#00B7EE") : Color.parseColor("#7F8284"));
        String feature = getProductFeatureStr(p);
        itemHolder.tvTime.setText(feature);
        // stripTrailingZeros drops zero decimals and toPlainString avoids exponent form: 19.90
        // shows as 19.9, and 30.00 shows as 30 rather than 3E+1.
        itemHolder.tvMoney.setText(p.getPrice().stripTrailingZeros().toPlainString() );
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * 获取商品详情
     *
     * @param p 商品
     * @return 商品描述
     */
    private String getProductFeatureStr(ProductVO p) {
        // Builds one line per feature and joins the lines with newlines. A line is the amount plus
        // amountDesc when the amount is limited, then expireLength plus the unit's desc when time
        // is limited, so a feature limited in both puts both on one line. A feature limited in
        // neither gets the fixed 永久会员 text.
        return Linq.of(p.getProductFeatures()).map(f -> {
            final StringBuilder sb = new StringBuilder();
            if (f.isLimitAmount()){
                sb.append(f.getAmount() + f.getAmountDesc());
            }
            if (f.isLimitExpireTime()) {
                sb.append(f.getExpireLength() + f.getExpireUnit().getDesc());
            }
            if (!f.isLimitAmount() && !f.isLimitExpireTime()) {
                sb.append("永久会员");
            }
            return sb.toString();
        }).join("\n");
    }

    /**
     * 清除所有选中状态
     */
    private void clearChecked() {
        if (datas != null) {
            for (ProductVO p : datas) {
                p.setChecked(false);
            }
        }
    }

    /**
     * Non-static so that onClick can reach datas, checkedProduct and the adapter's notify method.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View itemRoot;
        private final LinearLayout llRecommend;
        private final TextView tvTime;
        private final TextView tvMoney;
        private final TextView tvUnit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.itemRoot);
            llRecommend = itemView.findViewById(R.id.llRecommend);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvUnit = itemView.findViewById(R.id.tvUnit);
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap before the redraw below is laid out has no position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing before setting leaves the tapped item as the only checked one in datas. The
            // full redraw is needed because both the old row and the new row change their look.
            clearChecked();
            checkedProduct = datas.get(getAdapterPosition());
            checkedProduct.setChecked(true);
            notifyDataSetChanged();
        }
    }

    public interface PayAdapterListener {
        void onCheckMoney(String money);
    }
}
