/*
 * Serves a list of hour strings to a wheel, and trims that list once, at construction, by the
 * current time. When the system time setting reads "24", every slot from "8:00" up to the hour
 * before now is dropped, so from 9 through 18 the wheel starts at the current hour. Items are then
 * read by index straight from the trimmed list.
 */
package net.cybevex.example.view.wheelview;

import android.content.Context;
import android.provider.Settings;
import android.text.format.Time;

import java.util.List;

/**
 * Wheel adapter over a list of hour slots. In 24-hour mode the slots
 * before the current hour are removed.
 */
public class TimeAndrWheelAdapter implements WheelAdapter{

	/**
	 * This is the caller's own list, assigned without copying, so the removals in initControlls
	 * change the caller's list and the list must support remove(Object).
	 */
	private List<String> list;
	
	public TimeAndrWheelAdapter(Context context, List<String> list){
		
		this.list = list;
		initControlls(context);
	}
	private void initControlls(Context context) {
		Time time = new Time();
		time.setToNow();
		String format = Settings.System.getString(context.getContentResolver(),Settings.System.TIME_12_24);
		// A null setting fails equals, as does any value other than "24", and either case leaves
		// the list whole.
		if("24".equals(format)){
			// Hours before 9 or after 18 match no case and remove nothing; at 14, for example,
			// "8:00" through "13:00" are removed. A label that is absent from the list is skipped,
			// because remove then returns false.
			switch(time.hour){
			case 9:
				list.remove("8:00");
				break;
			case 10:
				list.remove("8:00");
				list.remove("9:00");
				break;
			case 11:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				break;
			case 12:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				break;
			case 13:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				list.remove("12:00");
				break;
			case 14:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				list.remove("12:00");
				list.remove("13:00");
				break;
			case 15:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				list.remove("12:00");
				list.remove("13:00");
				list.remove("14:00");
				break;
			case 16:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				list.remove("12:00");
				list.remove("13:00");
				list.remove("14:00");
				list.remove("15:00");
				break;
			case 17:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				list.remove("12:00");
				list.remove("13:00");
				list.remove("14:00");
				list.remove("15:00");
				list.remove("16:00");
				break;
			case 18:
				list.remove("8:00");
				list.remove("9:00");
				list.remove("10:00");
				list.remove("11:00");
				list.remove("12:00");
				list.remove("13:00");
				list.remove("14:00");
				list.remove("15:00");
				list.remove("16:00");
				list.remove("17:00");
				break;
		}
	}
	}
	@Override
	public int getItemsCount() {
		return list.size();
	}

	@Override
	public String getItem(int index) {
		// An index that is negative or past the end gives null instead of throwing.
		if(index >= 0 && index < list.size()){
			return list.get(index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}
}
