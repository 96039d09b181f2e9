/*
 * Plain mutable holder: each setter stores its argument unchanged and each getter returns it, with
 * no validation or defaults. Every field therefore reads as null until it is set.
 */
package com.obtatec.account.sdk.vo;

/**
 * A user profile ("md" of the profile calls): one string per profile field, gender (gnd) as a
 * number that stays null when not given.
 */
public class Md {
	private String hap;
	private String fim;
	private String fam;
	private String rem;
	private String nim;
	private String bid;
	private String csl;
	private String phm;
	private String qq;
	private String adr;
	private String loc;
	private String job;
	private String edu;
	private Integer gnd;

	public void setHap(String hap) {
		this.hap = hap;
	}

	public String getFim() {
		return fim;
	}

	public void setFim(String fim) {
		this.fim = fim;
	}

	public String getFam() {
		return fam;
	}

	public void setFam(String fam) {
		this.fam = fam;
	}

	public String getRem() {
		return rem;
	}

	public void setRem(String rem) {
		this.rem = rem;
	}

	public String getNim() {
		return nim;
	}

	public void setNim(String nim) {
		this.nim = nim;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getCsl() {
		return csl;
	}

	public void setCsl(String csl) {
		this.csl = csl;
	}

	public String getPhm() {
		return phm;
	}

	public void setPhm(String phm) {
		this.phm = phm;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getAdr() {
		return adr;
	}

	public void setAdr(String adr) {
		this.adr = adr;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEdu() {
		return edu;
	}

	public void setEdu(String edu) {
		this.edu = edu;
	}

	/**
	 * May return null, and unboxing that into an int without a check throws NullPointerException.
	 */
	public Integer getGnd() {
		return gnd;
	}

	/**
	 * Takes a primitive and autoboxes it, so after one call getGnd never returns null again; no
	 * method resets gnd to unset.
	 */
	public void setGnd(int gnd) {
		this.gnd = gnd;
	}
}
