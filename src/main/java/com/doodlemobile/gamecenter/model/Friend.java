/*
 * Holds one friend's profile record as plain mutable state, with one getter and one setter per
 * field and no validation, derived values or links between fields. No constructor is declared, so
 * a new instance starts with every String and Long field null, every long at 0 and hasavatar
 * false, and callers fill it through the setters.
 */
package com.doodlemobile.gamecenter.model;

public class Friend {
	
    private long      avatartimestamp;
    /**
     * Boxed Long, unlike the primitive fields, so it stays null until set; unboxing
     * getCreatetime() into a long while it is null throws a NullPointerException.
     */
    private Long      createtime;
    private String    emailaddress;
    private String    facebookid;
    private boolean   hasavatar;
    /**
     * Also a boxed Long, so an unset last login time reads as null rather than 0.
     */
    private Long      lastlogintime;
    private long      level;
    private String    macaddress;
    private long      nextXP;
    private long      totalXP;
    private String    twitterid;
    private String    userid;
    private String    username;
    private long      xp;

    public long getAvatartimestamp()
    {
        return this.avatartimestamp;
    }

    public Long getCreatetime()
    {
        return this.createtime;
    }

    public String getEmailaddress()
    {
        return this.emailaddress;
    }

    public String getFacebookid()
    {
        return this.facebookid;
    }

    public Long getLastlogintime()
    {
        return this.lastlogintime;
    }

    public long getLevel()
    {
        return this.level;
    }

    public String getMacaddress()
    {
        return this.macaddress;
    }

    public long getNextXP()
    {
        return this.nextXP;
    }

    public long getTotalXP()
    {
        return this.totalXP;
    }

    public String getTwitterid()
    {
        return this.twitterid;
    }

    public String getUserid()
    {
        return this.userid;
    }

    public String getUsername()
    {
        return this.username;
    }

    public long getXp()
    {
        return this.xp;
    }

    /**
     * Uses the is prefix for a boolean, so JavaBeans naming still maps this getter to the
     * hasavatar property.
     */
    public boolean isHasavatar()
    {
        return this.hasavatar;
    }

    public void setAvatartimestamp(long avatartimestamp)
    {
        this.avatartimestamp = avatartimestamp;
    }

    /**
     * Accepts null, which returns the creation time to its unset state.
     */
    public void setCreatetime(Long createtime)
    {
        this.createtime = createtime;
    }

    public void setEmailaddress(String emailaddress)
    {
    	this.emailaddress = emailaddress;
    }

    public void setFacebookid(String facebookid)
    {
        this.facebookid = facebookid;
    }

    public void setHasavatar(boolean hasavatar)
    {
        this.hasavatar = hasavatar;
    }

    public void setLastlogintime(Long lastlogintime)
    {
        this.lastlogintime = lastlogintime;
    }

    public void setLevel(long level)
    {
        this.level = level;
    }

    public void setMacaddress(String macaddress)
    {
        this.macaddress = macaddress;
    }

    /**
     * xp, nextXP and totalXP are stored independently; none of these setters checks or recomputes
     * the others, so callers must keep them consistent.
     */
    public void setNextXP(long nextXP)
    {
        this.nextXP = nextXP;
    }

    public void setTotalXP(long totalXP)
    {
        this.totalXP = totalXP;
    }

    public void setTwitterid(String twitterid)
    {
        this.twitterid = twitterid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public void setXp(long xp)
    {
        this.xp = xp;
    }
    
}
