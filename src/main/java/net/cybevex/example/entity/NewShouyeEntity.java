/*
 * Groups the data sets of one home screen into a single serializable object: five lists of item
 * types and one user-status object. Nothing here creates the lists, so each getter returns null
 * until its setter has been called. Each getter returns the same list instance that was passed in,
 * so changes made through either reference are shared.
 */
package net.cybevex.example.entity;

import java.io.Serializable;
import java.util.List;

public class NewShouyeEntity implements Serializable {

	private List<NewdailyReminder> dailyReminder;
	private List<NewmotherRecommend> motherRecommend;
	private List<NeweveryWeekNecessary> everyWeekNecessary;
	private List<NewnutritionCenter> nutritionCenter;
	/**
	 * A single object rather than a list, unlike every other field in this class.
	 */
	private NewuserStatus userStatus;
	private List<NewgrowUpRecord> growUpRecord;

	public List<NewgrowUpRecord> getGrowUpRecord() {
		return growUpRecord;
	}

	public void setGrowUpRecord(List<NewgrowUpRecord> growUpRecord) {
		this.growUpRecord = growUpRecord;
	}

	public List<NewdailyReminder> getDailyReminder() {
		return dailyReminder;
	}

	public void setDailyReminder(List<NewdailyReminder> dailyReminder) {
		this.dailyReminder = dailyReminder;
	}

	public List<NewmotherRecommend> getMotherRecommend() {
		return motherRecommend;
	}

	public void setMotherRecommend(List<NewmotherRecommend> motherRecommend) {
		this.motherRecommend = motherRecommend;
	}

	public List<NeweveryWeekNecessary> getEveryWeekNecessary() {
		return everyWeekNecessary;
	}

	public void setEveryWeekNecessary(
			List<NeweveryWeekNecessary> everyWeekNecessary) {
		this.everyWeekNecessary = everyWeekNecessary;
	}

	public List<NewnutritionCenter> getNutritionCenter() {
		return nutritionCenter;
	}

	public void setNutritionCenter(List<NewnutritionCenter> nutritionCenter) {
		this.nutritionCenter = nutritionCenter;
	}

	public NewuserStatus getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(NewuserStatus userStatus) {
		this.userStatus = userStatus;
	}
}
