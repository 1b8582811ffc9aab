/*
 * Renders comments with their nested replies: each row shows the commenter's avatar, nickname,
 * relative time and text, then rebuilds a container holding one TextView per reply. A ViewHolder
 * stored in the row's tag spares repeated view lookups, and a tap anywhere on the row is passed to
 * the OnViewClickListener given to the constructor together with that row's Comment. Items come
 * from BasicAdapter's getItem over the list handed to the superclass.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.syterio.softview.OnViewClickListener;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;
import net.cybevex.example.entity.Comment;
import net.cybevex.example.util.DateUtil;

public class CommentAdapter extends BasicAdapter<Comment> {
    /**
     * The same list given to the superclass, kept here as a second reference.
     */
    private List<Comment> comments;
    private Context context;

    private OnViewClickListener onViewClickListener;
    BitmapUtils bitmapUtils;
    public CommentAdapter(Context context, List<Comment> data, OnViewClickListener onViewClickListener) {
        super(context, data);
        this.comments = data;
        this.context = context;
        this.onViewClickListener = onViewClickListener;
        // Avatars in getView are loaded through the application-wide BitmapUtils rather than this
        // instance.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The holder is filled only when a row is inflated; later binds fetch it from the tag
            // and reuse the stored views.
            convertView = LinearLayout.inflate(context, R.layout.view_com, null);

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            viewHolder.textView_content = (TextView) convertView.findViewById(R.id.textview_content);
            viewHolder.textView_date = (TextView) convertView.findViewById(R.id.textview_date);
            viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textview_name);
            viewHolder.ll_pinglun_huifu = (LinearLayout) convertView.findViewById(R.id.ll_pinglun_huifu);
            viewHolder.v_pinglun_line = convertView.findViewById(R.id.v_pinglun_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the row click listener created at the end of this method can capture
        // it.
        final Comment entityComment = getItem(position);

        viewHolder.textView_content.setText(entityComment.getContent());
        // getDatetime is parsed with Long.valueOf, so it must hold a decimal integer; anything
        // else throws NumberFormatException and the row fails to bind.
        viewHolder.textView_date.setText(DateUtil.getChatTime(Long.valueOf(entityComment.getDatetime())));
        viewHolder.textView_name.setText(entityComment.getUsernicheng());
        
        BaseApplication.baseApplication.getBitmapUtils().display(viewHolder.imageView, entityComment.getUserimg());
        // Reply views left from the comment this recycled row showed before are removed first;
        // without this, replies would pile up every time the row is reused.
        viewHolder.ll_pinglun_huifu.removeAllViews();

        // The divider shows only when at least one reply exists; a null list and an empty list
        // both hide it.
        if (entityComment.getHuifu() != null) {
            if (entityComment.getHuifu().size() > 0) {
            	Log.e("test", "ehy");
                viewHolder.v_pinglun_line.setVisibility(View.VISIBLE);
                for (int i = 0; i < entityComment.getHuifu().size(); i++) {
                    final Comment commentReply = (Comment) entityComment.getHuifu().get(i);

                    TextView tv = new TextView(context);
                    tv.setTextColor(Color.parseColor("#909090"));
                    // LP_FW is a single field shared by every reply TextView, so each iteration
                    // sets the same 10px top margin on that one object.
                    LP_FW.setMargins(0, 10, 0, 0);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.size_22));
                    tv.setLayoutParams(LP_FW);
                    // With nickname "Ann" and content "hi" the text is "Ann:hi"; the spans below
                    // cover characters 0 to 3, the nickname alone, and the colour span draws it in
                    // #0010ab.
                    SpannableString spanText  = new SpannableString(commentReply.getUsernicheng() + ":" + commentReply.getContent());
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#0010ab")), 0, commentReply.getUsernicheng().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // This ClickableSpan covers the same nickname range; its onClick body is
                    // empty.
                    spanText.setSpan(new ClickableSpan() {

                    	@Override
                    	public void onClick(View widget) {
                    	}
                    }, 0, commentReply.getUsernicheng().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(spanText);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    viewHolder.ll_pinglun_huifu.addView(tv);
                }
            } else {
                viewHolder.v_pinglun_line.setVisibility(View.GONE);
            }
        } else {
            viewHolder.v_pinglun_line.setVisibility(View.GONE);
        }

        // The listener is set on every bind so a recycled row reports the Comment it now shows,
        // not the one it was inflated for; the second argument is always 0.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onViewClickListener.doSomeThing(v,0,entityComment);
            }
        });
        return convertView;
    }
    
	/**
	 * Holds the views found once per inflated row, stored as the row's tag.
	 */
	class ViewHolder {
		public ImageView imageView;
		public TextView textView_content;
		public TextView textView_date;
		public TextView textView_name;
		public LinearLayout ll_pinglun_huifu;
		public View v_pinglun_line;
	}
    
    /**
     * 实现此接口监听
     */
    public interface Callback {
        public void onSelectedListener(int count);
    }

    /**
     * WRAP_CONTENT in both dimensions; being an instance field, this one object is handed to every
     * reply view the adapter creates.
     */
    LayoutParams LP_FW = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

}
