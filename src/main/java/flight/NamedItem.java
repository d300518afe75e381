/*
 * Holds one passenger's details. Gson reads and writes them through the @SerializedName keys, and
 * callers use the getters and setters. Each field is a String that stays null until it is set. The
 * class is Serializable so that passengers can travel inside FlightSearchInfo, which is
 * Serializable too and holds three lists of them. The same type fills the passengers list of
 * FlightBookRequest, so the details the form collects are sent in that shape.
 */
package flight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A flight passenger: who they are and, for foreigners, their passport. passengerType is adult,
 * child or infant. Written as a Java bean because callers use both property syntax and
 * setX(...) calls.
 */
public class NamedItem implements Serializable {
    @SerializedName("passengerType")
    private String passengerType;
    @SerializedName("ageGroup")
    private String ageGroup;
    @SerializedName("title")
    private String title;
    /**
     * Stored exactly as given; no length or checksum check is made here.
     */
    @SerializedName("nationalCode")
    private String nationalCode;
    @SerializedName("passportNumber")
    private String passportNumber;
    /**
     * Plain text; no date format is checked or parsed here, and the same holds for birthDate.
     */
    @SerializedName("passportExpiry")
    private String passportExpiry;
    @SerializedName("nameFa")
    private String nameFa;
    @SerializedName("familyNameFa")
    private String familyNameFa;
    @SerializedName("nameEn")
    private String nameEn;
    @SerializedName("familyNameEn")
    private String familyNameEn;
    @SerializedName("birthDate")
    private String birthDate;
    @SerializedName("nationality")
    private String nationality;

    /**
     * These are plain accessors with no checks and no copies. Each setter stores exactly what it
     * is given, null included, and the getter returns that value.
     */
    public String getPassengerType() { return passengerType; }
    public void setPassengerType(String passengerType) { this.passengerType = passengerType; }
    public String getAgeGroup() { return ageGroup; }
    public void setAgeGroup(String ageGroup) { this.ageGroup = ageGroup; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getNationalCode() { return nationalCode; }
    public void setNationalCode(String nationalCode) { this.nationalCode = nationalCode; }
    public String getPassportNumber() { return passportNumber; }
    public void setPassportNumber(String passportNumber) { this.passportNumber = passportNumber; }
    public String getPassportExpiry() { return passportExpiry; }
    public void setPassportExpiry(String passportExpiry) { this.passportExpiry = passportExpiry; }
    public String getNameFa() { return nameFa; }
    public void setNameFa(String nameFa) { this.nameFa = nameFa; }
    public String getFamilyNameFa() { return familyNameFa; }
    public void setFamilyNameFa(String familyNameFa) { this.familyNameFa = familyNameFa; }
    public String getNameEn() { return nameEn; }
    public void setNameEn(String nameEn) { this.nameEn = nameEn; }
    public String getFamilyNameEn() { return familyNameEn; }
    public void setFamilyNameEn(String familyNameEn) { this.familyNameEn = familyNameEn; }
    public String getBirthDate() { return birthDate; }
    public void setBirthDate(String birthDate) { this.birthDate = birthDate; }
    public String getNationality() { return nationality; }
    public void setNationality(String nationality) { this.nationality = nationality; }
}
