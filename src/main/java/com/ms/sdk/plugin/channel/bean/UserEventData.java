/*
 * Holds user identity attributes as public strings, with null-tolerant equality helpers for four
 * of them. Each helper returns false when either side is null, so two null values never count as
 * equal.
 */
package com.ms.sdk.plugin.channel.bean;

public class UserEventData {
  public String realNameFlag;
  public String minors;
  public String idCardNumber = "";
  public String name = "";
  public String age;
  public String sex;
  public String pi;
  public String phoneNumber;

  public boolean equalsRealNameFlag(String realNameFlag) {
    return this.realNameFlag != null && realNameFlag != null && this.realNameFlag.equals(realNameFlag);
  }

  public boolean equalsMinors(String minors) {
    return this.minors != null && minors != null && this.minors.equals(minors);
  }

  public boolean equalsAge(String age) {
    return this.age != null && age != null && this.age.equals(age);
  }

  public boolean equalsPi(String pi) {
    return this.pi != null && pi != null && this.pi.equals(pi);
  }
}
