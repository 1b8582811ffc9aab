/*
 * Hosts a drawing pad sized from the screen, a row of seven colour buttons and a stroke-size bar.
 * setupView builds the SketchpadView in code, adds it to panelView, then creates the colour
 * buttons with ids 10 to 16, each with its own ChangeColor listener. Colour and stroke size reach
 * SketchpadView through static calls, not through the panel instance. Tags on the paint and
 * palette buttons record whether their group is open, with null meaning closed, and opening one
 * group hides the other.
 */
package net.cybevex.example;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;

import net.cybevex.example.view.SketchpadView;

public class PannelActivity extends BaseNewActivity {
    SketchpadView panel;
    LinearLayout panelView;
    Button paint,palette,yellow,orangeyellow,orange,black,purple,green,blue;
    LinearLayout linearLayout,paintLayout;
    int screenWidth;
    int screenHeight;
    /**
     * Colour button height in pixels: 42.
     */
    final int height=6*7;
    SeekBar paintSize;
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this); 
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
    public void setupView() {
	    // Raw pixel sizes of the default display, read through getScreen below.
	    screenWidth=getScreen(true);
	    screenHeight=getScreen(false);
	    panelView=(LinearLayout)findViewById(R.id.panelView);
	    panel=new SketchpadView(this);
	    // The view height is the screen minus 163 pixels, so 1920 gives 1757; the canvas below
	    // subtracts 153, giving 1767, which is 10 pixels taller than the view.
	    panel.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight-64-25-64-10));//设置掉屏幕上面为64，下方25
	    panelView.addView(panel);
	    panel.setCanvasSize(screenWidth, screenHeight-25-64-64);
	    paint=(Button)findViewById(R.id.paint);
	    palette=(Button)findViewById(R.id.palette);
	    linearLayout=(LinearLayout)findViewById(R.id.color);
	    paintSize=(SeekBar)findViewById(R.id.paintSize);
	    paintSize.setOnSeekBarChangeListener(new SeekBarListener());
	    paintLayout=(LinearLayout)findViewById(R.id.paintLayout);
	    
	    // Integer division, so 1080 gives 154 per button and a row of 1078.
	    int colorWidth=screenWidth/7;	
	    // Ids 10 to 16 are the values ChangeColor switches on; black is added to the row first.
	    black=createButton(16,colorWidth,height,R.color.black);
	    orangeyellow=createButton(10,colorWidth,height,R.color.orangeyellow);
	    orange=createButton(11,colorWidth,height,R.color.orange);
	    yellow=createButton(12,colorWidth,height,R.color.yellow);
	    purple=createButton(13,colorWidth,height,R.color.purple);
	    green=createButton(14,colorWidth,height,R.color.green);
	    blue=createButton(15,colorWidth,height,R.color.blue);
	}
	@Override
    public void setContent() {
	    setContentView(R.layout.pannel);
    }
	@Override
    public void setModel() {
    }
	@Override
    public boolean getIntentValue() {
		return true;
    }
	
	//获取color
	private int getColor_2(int i){
		// Resolves a colour resource id to its ARGB value.
		return getResources().getColor(i);
	}
	
	//获取屏幕尺寸的像素值
		@Override
		public int getScreen(boolean isWidth){
			DisplayMetrics dm = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			if (isWidth) {
				return dm.widthPixels;
			}else {
				return dm.heightPixels;
			}
		}
		//创建颜色按钮
		private Button createButton(int id,int width,int height,int color){
			// Sizes the button, sets its id and colour, gives it a new ChangeColor listener and
			// appends it to the colour row.
			Button button=new Button(this);
			button.setLayoutParams(new ViewGroup.LayoutParams(width, height));
			button.setId(id);
			button.setBackgroundResource(color);
			button.setOnClickListener(new ChangeColor());
			linearLayout.addView(button);
			return button;
		}
		public class ChangeColor implements View.OnClickListener{
		        /**
		         * Set on each click before use; only buttons with ids 10 to 16 get this listener,
		         * so a case always matches.
		         */
		        int color;
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case 10:color=R.color.orangeyellow;
						break;
					case 11:color=R.color.orange;
						break;
					case 12:color=R.color.yellow;
						break;
					case 13:color=R.color.purple;
						break;
					case 14:color=R.color.green;
						break;
					case 15:color=R.color.blue;
						break;
					// Case 16 falls through to default, which only breaks, so black is kept.
					case 16:color=R.color.black;
					default:
						break;
					}
					SketchpadView.setStrokeColor(getColor_2(color));
				}
				
			}
		/**
		 * Handles back, paint, palette and clean clicks by view id; the paint and palette branches
		 * use the clicked view's tag as their open flag.
		 */
		public void fun(View view) {
			System.out.println("dddddddddddd");
			switch (view.getId()) {
			case R.id.ReturnToEntrance:
				finish();
				break;
			case R.id.paint:
				if(view.getTag()==null){
					paintSize.setVisibility(View.VISIBLE);
					paintLayout.setVisibility(View.VISIBLE);
					view.setTag("visiable");
					//同时把颜色界面隐藏了
					linearLayout.setVisibility(View.GONE);
		            // Clearing the palette tag keeps it in step with the hidden colour row, so the
		            // next palette click opens the row instead of closing it.
		            palette.setTag(null);
				}else{
					paintSize.setVisibility(View.GONE);
					paintLayout.setVisibility(View.GONE);
		            view.setTag(null);
				}
				break;
			case R.id.palette:
				if(view.getTag()==null){
					linearLayout.setVisibility(View.VISIBLE);
					view.setTag("visiable");
					//同时把画笔大小界面隐藏了
					paintSize.setVisibility(View.GONE);
					paintLayout.setVisibility(View.GONE);
		            // Same for paint, so the next paint click opens the size controls again.
		            paint.setTag(null);
				}else{
					linearLayout.setVisibility(View.GONE);
		            view.setTag(null);
				}
				break;
			// Clean falls through to default, which only breaks.
			case R.id.clean:panel.clearAllStrokes();
			default:
				break;
			}
		}
		/**
		 * 设置画笔大小的监听器
		 */
		private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	        @Override
	        public void onProgressChanged(SeekBar seekBar, int progress,
	            boolean fromUser) {
	            // The bar's progress is used as the stroke size directly, with no scaling.
	            SketchpadView.setStrokeSize(seekBar.getProgress());
	            
	        }

	        @Override
	        public void onStartTrackingTouch(SeekBar seekBar) {

	        }

	        @Override
	        public void onStopTrackingTouch(SeekBar seekBar) {

	            
	        }

	    }
}
