/*
 * Mutable bean of eight private fields (id, title, zuozhe, chakancishu, zhuanjia, neirong,
 * titlepic, t_id), each with a plain getter and setter and no validation; unset strings stay null
 * and ints 0.
 */
package net.cybevex.example.entity;

public class Zskall {

	private int id;
	private String title;
	private String zuozhe;
	private int chakancishu;
	private String zhuanjia;
	private String neirong;
	private String titlepic;
	/**
	 * t_id is independent of id; the class keeps both and never derives one from the other.
	 */
	private int t_id;

	public int getId() {
		return id;
	}

	/**
	 * Concatenates all eight fields sorted by name, starting with chakancishu, so its order
	 * differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "Zskall [chakancishu=" + chakancishu + ", id=" + id
				+ ", neirong=" + neirong + ", t_id=" + t_id + ", title="
				+ title + ", titlepic=" + titlepic + ", zhuanjia=" + zhuanjia
				+ ", zuozhe=" + zuozhe + "]";
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZuozhe() {
		return zuozhe;
	}

	public void setZuozhe(String zuozhe) {
		this.zuozhe = zuozhe;
	}

	public int getChakancishu() {
		return chakancishu;
	}

	public void setChakancishu(int chakancishu) {
		this.chakancishu = chakancishu;
	}

	public String getZhuanjia() {
		return zhuanjia;
	}

	public void setZhuanjia(String zhuanjia) {
		this.zhuanjia = zhuanjia;
	}

	public String getNeirong() {
		return neirong;
	}

	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}

	public int getT_id() {
		return t_id;
	}

	public void setT_id(int t_id) {
		this.t_id = t_id;
	}

}
