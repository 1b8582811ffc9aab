/*
 * Drives three wheels for year, month and day on a given layout, keeping the day wheel's range
 * equal to the selected month's length. In TYPE_OTHER mode it also narrows the first and last
 * months and days to the configured bounds. Bounds and mode live in static fields shared by every
 * instance, so they must be set through the static setters before initDateTimePicker runs. That
 * method builds the adapters and wires the listeners; the year and month listeners rebuild
 * adapters and record currentYear and monthIndex, which getTime reads to turn item indexes back
 * into a date string.
 */
package net.cybevex.example.view.wheelview;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.cybevex.example.R;

/**
 * Year / month / day picker built from three WheelViews.
 */
public class WheelMain {

	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private Context context;
	/**
	 * These are the year bounds; a year wheel item at index i stands for START_YEAR + i.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	private static int START_MONTH = 1, END_MONTH = 12;
	/**
	 * -1 means unset; if either bound is set, the day wheel uses START_DATE..END_DATE instead of
	 * the month's length.
	 */
	private static int START_DATE = -1, END_DATE = -1;
	/**
	 * Holds the year the year wheel points at and is updated by the year listener; it is compared
	 * against START_YEAR and END_YEAR to pick month and day offsets.
	 */
	private int currentYear = 0;
	private OnChangedListener yearChangedListener, monthChangedListener, dateChangedListener;
	/**
	 * Holds the length of the chosen month in days, 28 to 31, and serves as the upper day bound
	 * when the day range starts at START_DATE or 1.
	 */
	private int endDate;
	/**
	 * Holds the last month wheel index, stored by the month listener so that the year listener can
	 * recompute the month number.
	 */
	private int monthIndex;
	/**
	 * This static mode flag is shared by every instance: TYPE_NORMAL uses fixed START..END ranges,
	 * while TYPE_OTHER treats the start and end years as partial.
	 */
	private static int type = 0;
	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_OTHER = 1;
	
	public View getView() {
		
		return view;
	}

	public void setView(View view) {
		
		this.view = view;
	}

	public static int getSTART_YEAR() {
		
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		
		END_YEAR = eND_YEAR;
	}

	public static int getSTART_MONTH() {
		
		return START_MONTH;
	}

	public static void setSTART_MONTH(int sTART_MONTH) {
		
		START_MONTH = sTART_MONTH;
	}

	public static int getEND_MONTH() {
		
		return END_MONTH;
	}

	public static void setEND_MONTH(int eND_MONTH) {
		
		END_MONTH = eND_MONTH;
	}

	public static int getSTART_DATE() {
		
		return START_DATE;
	}

	public static void setSTART_DATE(int sTART_DATE) {
		
		START_DATE = sTART_DATE;
	}

	public static int getEND_DATE() {
		
		return END_DATE;
	}

	public static void setEND_DATE(int eND_DATE) {
		
		END_DATE = eND_DATE;
	}

	public static int getType() {
		
		return type;
	}

	public static void setType(int type) {
		
		WheelMain.type = type;
	}

	public WheelMain(Context _context, View view) {
		
		context = _context;
		this.view = view;
		setView(view);
	}

    /**
     * Call this after the static bounds are set and before getTime or getDay, because those read
     * wheels that are assigned here.
     */
    public void initDateTimePicker() {
		
		Calendar calendar = Calendar.getInstance();
		int year = START_YEAR;
		int month = START_MONTH - 1;//zero-based month
		calendar.get(Calendar.DATE);
		// A month number is matched as a string against these lists, and any number in 1..12 that
		// matches neither, which is 2, gets the leap-year rule.
		String[] big = {"1","3","5","7","8","10","12"};
		String[] little = {"4","6","9","11"};
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		currentYear = START_YEAR;
		// days in the current month
		if(list_big.contains(String.valueOf(month + 1))){
			endDate = 31;
		}else if(list_little.contains(String.valueOf(month + 1))){
			endDate = 30;
		}else{
			// This is the Gregorian leap rule: 2000 and 1996 give 29, while 1900 gives 28 because
			// it divides by 100 but not by 400.
			if(((year%4==0)&&(year%100!=0))||(year%400==0)){
				endDate = 29;
			}else{
				endDate = 28;
			}
		}
	    
		// year
		wv_year = (WheelView) view.findViewById(R.id.year);
	    wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
	    wv_year.setCyclic(false);
		wv_year.setLabel("\u5e74");
		wv_year.setCurrentItem(0);
		wv_year.setVisibleItems(5);
		wv_year.TEXT_SIZE = 27;

		// month
		wv_month = (WheelView) view.findViewById(R.id.month);
		
		// With more than one year and TYPE_OTHER, currentYear still equals START_YEAR at this
		// point, so both the general branch and the nine-year-span branch end with
		// START_MONTH..12.
		if(END_YEAR - START_YEAR > 0){
			
			if(type == TYPE_OTHER){
				wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12));
				if(END_YEAR - START_YEAR == 9){
					if(currentYear == START_YEAR)
						wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12));
					else if(currentYear == END_YEAR)
						wv_month.setAdapter(new NumericWheelAdapter(1, END_MONTH));
					else 
						wv_month.setAdapter(new NumericWheelAdapter(1, 12));
				}
			}else{
				wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
			}
		}
		else 
			wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
	
		wv_month.setCyclic(false);
		wv_month.setLabel("\u6708");
		wv_month.setCurrentItem(0);
		wv_month.setVisibleItems(5);
		wv_month.TEXT_SIZE = 27;

		// day
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setVisibleItems(5);
		wv_day.TEXT_SIZE = 27;
		wv_day.setCyclic(false);
		
		// Setting either bound replaces the month length entirely.
		if(START_DATE != -1 || END_DATE != -1)
			wv_day.setAdapter(new NumericWheelAdapter(START_DATE, END_DATE));
		else{
			if(list_big.contains(String.valueOf(month + 1))){
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				endDate = 31;
			}
			else if(list_little.contains(String.valueOf(month + 1))){
				
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				endDate = 30;
			}
			else
			{
			    if(((year%4==0)&&(year%100!=0))||(year%400==0))
			    {
			    	wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			    	endDate = 29;
			    }
			    else
			    {
			    	wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			    	endDate = 28;
			    }
			}
		}
		
		// The month wheel sits on item 0 here, so the second test holds and the day range becomes
		// START_DATE..endDate. The first test also needs START_YEAR equal to END_YEAR and
		// START_MONTH equal to END_MONTH, and the second test then overrides it.
		if(type == TYPE_OTHER){
			
			if(currentYear == END_YEAR && wv_month.getCurrentItem() + START_MONTH ==  END_MONTH){
				
				wv_day.setAdapter(new NumericWheelAdapter(1, END_DATE));
			}
			if(currentYear == START_YEAR && wv_month.getCurrentItem() + START_MONTH == START_MONTH ){
				
				wv_day.setAdapter(new NumericWheelAdapter(START_DATE, endDate));
			}
		}
	    wv_day.setLabel("\u65e5");
		wv_day.setCurrentItem(0);

		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// This maps an item index to a year: with START_YEAR 1990, index 10 gives 2000.
				int year_num = newValue + START_YEAR;
				// The day range here reads the month as the month wheel's index plus one, not plus
				// START_MONTH.
				if(START_DATE != -1 || END_DATE != -1){
					
					wv_day.setAdapter(new NumericWheelAdapter(START_DATE, END_DATE));
				}else{
					
					// set the day range from the month length
					if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (list_little.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						// leap year
						if ((year_num % 4 == 0 && year_num % 100 != 0)
								|| (year_num % 400 == 0)) {
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						} else {
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
						}
					}
				}
				if(END_YEAR - START_YEAR > 0){
					
					if(type == TYPE_OTHER){
						// Moving to a lower index shows START_MONTH..12, otherwise 1..END_MONTH;
						// with a nine-year span the choice is made by year instead: start year,
						// end year or all twelve months.
						if(newValue < oldValue)
							wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12 ));
						else
							wv_month.setAdapter(new NumericWheelAdapter(1, END_MONTH));
						
						if(END_YEAR - START_YEAR == 9){
							if(year_num == START_YEAR)
								wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12 ));
							else if(year_num == END_YEAR)
								wv_month.setAdapter(new NumericWheelAdapter(1, END_MONTH));
							else 
								wv_month.setAdapter(new NumericWheelAdapter(1, 12));
								
						}
							
					}else
						wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
				}else 
					wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, END_MONTH));
				// This is set only after the month adapter is rebuilt; the month number and day
				// bounds below, the month listener and getTime all read the new value.
				currentYear = year_num;
				if(type == TYPE_OTHER){
					int month;
					// The month number is monthIndex plus the first value of this year's month
					// adapter: 1 for END_YEAR and for the middle years of a nine-year span,
					// START_MONTH otherwise. For example, START_MONTH 4 and monthIndex 2 outside
					// the end year give 6, a 30-day month.
					if(currentYear == END_YEAR)
						month = monthIndex + 1;
					else 
						month = monthIndex + START_MONTH;
					
					if(END_YEAR - START_YEAR == 9)
						if(currentYear != START_YEAR && currentYear != END_YEAR)
							month = monthIndex + 1;
					
					if (list_big.contains(String.valueOf(month))) {
						endDate = 31;
					} else if (list_little.contains(String.valueOf(month))) {
						endDate = 30;
					} else {
	
						// leap year
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
								|| ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0)) {
							endDate = 29;
						} else {
							endDate = 28;
						}
					}
					// Boundary months take the configured day bound, and each branch resets both
					// the day and month wheels to item 0.
					if(currentYear == END_YEAR && month == END_MONTH){
						wv_day.setAdapter(new NumericWheelAdapter(1, END_DATE));
						wv_day.setCurrentItem(0);
						wv_month.setCurrentItem(0);
					}else if(currentYear == START_YEAR && month == START_MONTH){
						wv_day.setAdapter(new NumericWheelAdapter(START_DATE, endDate));
						wv_day.setCurrentItem(0);
						wv_month.setCurrentItem(0);
					}else{					
						wv_day.setAdapter(new NumericWheelAdapter(1, endDate));
						wv_day.setCurrentItem(0);
						wv_month.setCurrentItem(0);
					}
				}
				// The outside listener runs after the wheels are rebuilt and receives the raw item
				// indexes.
				if (yearChangedListener != null) {
					yearChangedListener.onChanged(wheel, oldValue, newValue);
				}
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				int month_num;
				// This is saved for the year listener, which reads it to compute the month number.
				monthIndex = newValue;
				// The offset rule matches the year listener's: index plus 1 when the month adapter
				// starts at 1, plus START_MONTH otherwise; START_MONTH 11 and index 1 give 12.
				if(currentYear == END_YEAR && type == TYPE_OTHER)
					month_num = newValue  + 1;
				else
					month_num = newValue + START_MONTH;
				if(END_YEAR - START_YEAR == 9)
					if(type == TYPE_OTHER && currentYear != START_YEAR && currentYear != END_YEAR )
						month_num = monthIndex + 1;
				
				if(START_DATE != -1 || END_DATE != -1){
					
					wv_day.setAdapter(new NumericWheelAdapter(START_DATE, END_DATE));
				}else{
					
					if (list_big.contains(String.valueOf(month_num))) {
	
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
						endDate = 31;
					} else if (list_little.contains(String.valueOf(month_num))) {
	
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
						endDate = 30;
					} else {
	
						// The leap check reads the year from the year wheel, not from currentYear.
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
								|| ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0)) {
	
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
							endDate = 29;
						} else {
	
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
							endDate = 28;
						}
					}
				}
				// number of days in the selected month
				if(type == TYPE_OTHER){
					// In TYPE_OTHER, endDate is recomputed even when fixed START_DATE/END_DATE set
					// the adapter above, and the day adapter is then replaced by the
					// boundary-aware range.
					if (list_big.contains(String.valueOf(month_num))) {
	
						endDate = 31;
					} else if (list_little.contains(String.valueOf(month_num))) {
	
						endDate = 30;
					} else {
						// leap year
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
								|| ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0)) {
	
							endDate = 29;
						} else {
							endDate = 28;
						}
					}
					if(currentYear == END_YEAR && month_num == END_MONTH){
						wv_day.setAdapter(new NumericWheelAdapter(1, END_DATE));
						wv_day.setCurrentItem(0);
					}else if(currentYear == START_YEAR && month_num == START_MONTH){
						wv_day.setAdapter(new NumericWheelAdapter(START_DATE, endDate));
						wv_day.setCurrentItem(0);
					}else{					
						wv_day.setAdapter(new NumericWheelAdapter(1, endDate));
						wv_day.setCurrentItem(0);
					}
				}
				
				if (monthChangedListener != null) {
	
					monthChangedListener.onChanged(wheel, oldValue, newValue);
				}
			}
		};

		// Day changes need no internal update; they are only forwarded to the outside listener.
		wv_day.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				if (dateChangedListener != null) {
					
					dateChangedListener.onChanged(wheel, oldValue, newValue);
				}
			}
		});
		// The listeners are attached only after every initial adapter and current item has been
		// set.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// The final text size comes from a dimension resource and replaces the 27 set on each
		// wheel above.
		int textSize = (int) context.getResources().getDimension(R.dimen.size_32);
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
	}
	/**
	 * Builds "year-month-day" from the item indexes with no zero padding; in TYPE_NORMAL,
	 * START_YEAR 1990 and START_MONTH 3 with indexes 2, 0 and 4 give "1992-3-5".
	 */
	public String getTime() {
		
		StringBuffer sb = new StringBuffer();
		if(type == TYPE_OTHER){
			int month;
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-");
			// TYPE_OTHER follows the listeners' offset rule, and the day starts at START_DATE only
			// in the start year's start month.
			if(END_YEAR - START_YEAR == 9){
				if(currentYear != START_YEAR){
					month = wv_month.getCurrentItem() + 1;
					sb.append((month)).append("-");
				}else{
					month = wv_month.getCurrentItem() + START_MONTH;
					sb.append((month)).append("-");
				}
			}else if(currentYear == END_YEAR){
				month = wv_month.getCurrentItem() + 1;
				sb.append((month)).append("-");
			}else{
				month = wv_month.getCurrentItem() + START_MONTH;
				sb.append((month)).append("-");
			}
			if(currentYear == START_YEAR && month == START_MONTH)
				sb.append((wv_day.getCurrentItem() + START_DATE));
			else
				sb.append((wv_day.getCurrentItem() + 1));
		}else{
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-")
			.append((wv_month.getCurrentItem() + START_MONTH)).append("-")
			.append((wv_day.getCurrentItem() + 1));
		}
		return sb.toString();
	}

	/**
	 * Reads the month and day as index plus one, ignoring START_MONTH and START_DATE; month index
	 * 0 and day index 9 give "1-10".
	 */
	public String getDay() {
		StringBuffer sb = new StringBuffer();
		sb.append((wv_month.getCurrentItem() + 1)).append("-")
			.append((wv_day.getCurrentItem() + 1));
		return sb.toString();
	}
	
	public void setYearChangedListener(OnChangedListener onChangedListener){
		yearChangedListener = onChangedListener;
	}
	
	public void setMonthChangedListener(OnChangedListener onChangedListener){
		monthChangedListener = onChangedListener;
	}
	
	public void setDateChangedListener(OnChangedListener onChangedListener){
		dateChangedListener = onChangedListener;
	}
	
	/**
	 * This callback type serves the three outside listeners and receives the wheel with its old
	 * and new item indexes.
	 */
	public interface OnChangedListener{
		void onChanged(WheelView wheelView, int oldValue,int newValue);
	}
}
