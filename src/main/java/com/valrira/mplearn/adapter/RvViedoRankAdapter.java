/*
 * Fills rows of a ranking list from VideoRankBean.RankBean entries in the base class's dataList,
 * showing rank number, avatar, nickname and bold credits. onCreateViewHolder inflates a row and
 * MyViewHolder binds its views; onBindViewHolder then writes one entry into it. The row whose user
 * id equals the id given to setUserId also gets a framed background and the point gaps to its
 * neighbours, so setUserId must run before binding for that highlight to appear.
 */
package com.valrira.mplearn.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.mplearn.R;
import com.valrira.mplearn.bean.VideoRankBean;

import n4.BaseAdapter;

public class RvViedoRankAdapter  extends BaseAdapter<VideoRankBean.RankBean,RvViedoRankAdapter.MyViewHolder>{

	/**
	 * Id of the entry to highlight; while it is null, no row is highlighted.
	 */
	private String userId;

	public RvViedoRankAdapter(Context context) {
		super(context);
	}
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position){
		VideoRankBean.RankBean rankBean = dataList.get(position);
		String credits =rankBean.getCredits();
		// credits must be non-null because its length sets the span ends; both spans cover the
		// whole string, making it 15 dip (the true flag) and bold.
		SpannableString spannableString = new SpannableString(credits);
		AbsoluteSizeSpan textSizeSpan=new AbsoluteSizeSpan(15,true);
		spannableString.setSpan(textSizeSpan,0,credits.length(),spannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
		spannableString.setSpan(styleSpan,0,credits.length(),spannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.tvItemViewrankCredits.setText(spannableString);
		holder.tvItemViewrankNick.setText(rankBean.getNick());
		// The rank shown is the list position plus four: position 0 shows 4 and position 2 shows
		// 6.
		holder.tvRank.setText(String.valueOf(position+4));
		imageLoader.loadCircle(rankBean.getAvatar(),holder.imItemViewrankAvatar);
		// A recycled row may carry another entry's frame and gap lines, so both are cleared first.
		holder.rlItemVideorank.setBackground(null);
		holder.tvItemViewrankGaplast.setVisibility(View.GONE);
		holder.tvItemViewrankGapnest.setVisibility(View.GONE);
		//判断当前item是否是申请排行的记录
		if(userId!=null&&userId.equals(rankBean.getUser_id())){
			// The frame is applied through post, so it lands after the synchronous clear above, on
			// a later pass of the view's message queue.
			holder.rlItemVideorank.post(new Runnable() {
				@Override
				public void run() {
					holder.rlItemVideorank.setBackground(context.getResources().getDrawable(R.drawable.shape_boder_videorank));
				}
			});
			// Gap to the row above is the previous row's credits minus this row's, e.g. 120 − 100
			// = 20. Every credits string involved must parse as an int, or parseInt throws
			// NumberFormatException. The first and last rows have no row above or below.
			if (position > 0) {
			int last=Integer.parseInt(dataList.get(position-1).getCredits())-Integer.parseInt(rankBean.getCredits());
			holder.tvItemViewrankGaplast.setText(String.format("距离上一名还差 %d分",last));
			holder.tvItemViewrankGaplast.setVisibility(View.VISIBLE);
			}
			if (position < dataList.size() - 1) {
			// The gap to the row below is this row's credits minus the next row's, e.g. 100 − 90 =
			// 10.
			int next=Integer.parseInt(rankBean.getCredits())-Integer.parseInt(dataList.get(position+1).getCredits());
			holder.tvItemViewrankGapnest.setText(String.format("拉开下一名 %d分",next));
			holder.tvItemViewrankGapnest.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_rv_vidiorank,parent,false);
		return new MyViewHolder(view);
	}
	public void setUserId(String userId){
		this.userId=userId;
	}
	 public static  class  MyViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.tv_rank)
		public TextView tvRank;
		@BindView(R.id.im_item_viewrank_avatar)
		public ImageView imItemViewrankAvatar;
		@BindView(R.id.tv_item_viewrank_nick)
		public TextView tvItemViewrankNick;
		@BindView(R.id.tv_item_viewrank_gaplast)
		public TextView tvItemViewrankGaplast;
		@BindView(R.id.tv_item_viewrank_credits)
		public TextView tvItemViewrankCredits;
		@BindView(R.id.tv_item_viewrank_gapnest)
		public TextView tvItemViewrankGapnest;
		@BindView(R.id.rl_item_videorank)
		public RelativeLayout rlItemVideorank;

		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

}
