/*
 * Collects the car-body inquiry through plain setters and turns it into a flat string map with
 * toBody, which CarBodyOfferRequest also uses as its body. Every field starts null or false and no
 * setter checks its value or order of calls; toBody reads whatever is set when it is called.
 * Because the class is Serializable and its fields are not transient, writing it out fails if a
 * set CarBrand, CarModel or ValueName is not itself serializable.
 */
package carbody;

import carinsurance.CarBrand;
import carinsurance.CarModel;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The car-body insurance inquiry being put together: the car, its value, the no-damage years and
 * the covers and the insurer's offer (companyId) chosen on the offers page. Written as a Java bean because the steps use both property
 * syntax and get/setX(...) calls. identifier is set once the server has the inquiry.
 */
public class CarBodyInitializeRequest implements Serializable {
    /**
     * Null until set; while null, toBody leaves the identifier key out instead of sending an empty
     * value.
     */
    private String identifier;
    /**
     * The whole CarBrand, with its models list, is kept here, but toBody sends only its id.
     */
    private CarBrand brand;
    private ValueName brandValueName;
    private CarModel model;
    /**
     * For this and the other ValueName fields, toBody sends only getValue(), never the display
     * name.
     */
    private ValueName carUsage;
    private ValueName productionYear;
    private ValueName productionMonth;
    /**
     * Kept as a String and passed to the body unchanged, so no number parsing or formatting
     * happens here.
     */
    private String carValue;
    private String accessoriesValue;
    private ValueName noDamageYears;
    /**
     * Plain Strings, unlike the ValueName fields, so whoever sets them stores the chosen option's
     * value directly.
     */
    private String coverPriceFluctuation;
    private String partsTheft;
    /**
     * Primitive booleans default to false, so toBody always sends these four keys, as "true" or
     * "false".
     */
    private boolean naturalDisaster;
    private boolean fire;
    private boolean accidentFinancialLoss;
    private boolean repairCenter;
    /**
     * Null until an offer is chosen, and until then absent from the body.
     */
    private String companyId;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public CarBrand getBrand() { return brand; }
    public void setBrand(CarBrand brand) { this.brand = brand; }
    public ValueName getBrandValueName() { return brandValueName; }
    public void setBrandValueName(ValueName brandValueName) { this.brandValueName = brandValueName; }
    public CarModel getModel() { return model; }
    public void setModel(CarModel model) { this.model = model; }
    public ValueName getCarUsage() { return carUsage; }
    public void setCarUsage(ValueName carUsage) { this.carUsage = carUsage; }
    public ValueName getProductionYear() { return productionYear; }
    public void setProductionYear(ValueName productionYear) { this.productionYear = productionYear; }
    public ValueName getProductionMonth() { return productionMonth; }
    public void setProductionMonth(ValueName productionMonth) { this.productionMonth = productionMonth; }
    public String getCarValue() { return carValue; }
    public void setCarValue(String carValue) { this.carValue = carValue; }
    public String getAccessoriesValue() { return accessoriesValue; }
    public void setAccessoriesValue(String accessoriesValue) { this.accessoriesValue = accessoriesValue; }
    public ValueName getNoDamageYears() { return noDamageYears; }
    public void setNoDamageYears(ValueName noDamageYears) { this.noDamageYears = noDamageYears; }
    public String getCoverPriceFluctuation() { return coverPriceFluctuation; }
    public void setCoverPriceFluctuation(String coverPriceFluctuation) { this.coverPriceFluctuation = coverPriceFluctuation; }
    public String getPartsTheft() { return partsTheft; }
    public void setPartsTheft(String partsTheft) { this.partsTheft = partsTheft; }
    public boolean getNaturalDisaster() { return naturalDisaster; }
    public void setNaturalDisaster(boolean naturalDisaster) { this.naturalDisaster = naturalDisaster; }
    public boolean getFire() { return fire; }
    public void setFire(boolean fire) { this.fire = fire; }
    public boolean getAccidentFinancialLoss() { return accidentFinancialLoss; }
    public void setAccidentFinancialLoss(boolean accidentFinancialLoss) { this.accidentFinancialLoss = accidentFinancialLoss; }
    public boolean getRepairCenter() { return repairCenter; }
    public void setRepairCenter(boolean repairCenter) { this.repairCenter = repairCenter; }
    public String getCompanyId() { return companyId; }
    public void setCompanyId(String companyId) { this.companyId = companyId; }

    /**
     * LinkedHashMap keeps keys in insertion order, so the body goes out in this fixed order. Nulls
     * are dropped: with only brand id "12" and fire set, the result is brand=12,
     * naturalDisaster=false, fire=true, accidentFinancialLoss=false, repairCenter=false.
     */
    public Map<String, String> toBody() {
        Map<String, String> body = new LinkedHashMap<>();
        put(body, "identifier", identifier);
        // A brand or model whose id is null also drops its key, because put skips null values.
        put(body, "brand", brand == null ? null : brand.getId());
        put(body, "model", model == null ? null : model.getId());
        put(body, "carUsage", carUsage);
        put(body, "productionYear", productionYear);
        put(body, "productionMonth", productionMonth);
        put(body, "carValue", carValue);
        put(body, "accessoriesValue", accessoriesValue);
        put(body, "noDamageYears", noDamageYears);
        put(body, "coverPriceFluctuation", coverPriceFluctuation);
        put(body, "partsTheft", partsTheft);
        // Written directly rather than through put, because a primitive boolean is never null and
        // its key must always appear.
        body.put("naturalDisaster", String.valueOf(naturalDisaster));
        body.put("fire", String.valueOf(fire));
        body.put("accidentFinancialLoss", String.valueOf(accidentFinancialLoss));
        body.put("repairCenter", String.valueOf(repairCenter));
        put(body, "companyId", companyId);
        return body;
    }

    /**
     * Unwraps a ValueName to its value first, so a ValueName holding a null value is skipped like
     * a null field; any other non-null object is sent as its toString().
     */
    private static void put(Map<String, String> body, String key, Object value) {
        if (value instanceof ValueName) value = ((ValueName) value).getValue();
        if (value != null) body.put(key, value.toString());
    }
}
