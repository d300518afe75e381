/*
 * Collects the quote answers in mutable bean fields and flattens them into a string-keyed form
 * with toBody. The nested UserSelection and OfferFilter objects are created with the request and
 * held in final fields, so they are never null and are filled through their getters. toBody reads
 * every field directly, including the nested classes' private fields. Its static put helper
 * unwraps ValueName values and drops nulls, so an unanswered step leaves its key out.
 * ThirdPartyInitializeRequest appends companyId and companyName to this same map for the purchase.
 */
package thirdparty;

import carinsurance.CarBrand;
import carinsurance.CarModel;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The third-party insurance quote being put together, step by step: the car, its policy history,
 * the damages, and the offer filter. Written as a Java bean because the steps use both property
 * syntax and setX(...) calls. toBody() is the form the offers and purchase requests send.
 */
public class ThirdPartyOfferRequest implements Serializable {
    private ValueName carUsage;
    private CarBrand brand;
    private CarModel model;
    private ValueName productionYear;
    private String releaseDate;
    private ValueName ownerChange;
    private Company previousCompany;
    private String lastPolicyStartDate;
    private String lastPolicyExpireDate;
    /**
     * Sent as noDamageFactor. It is separate from userSelection.noDamageFactor, which goes out as
     * driverNoDamageFactor.
     */
    private ValueName noDamageFactor;
    /**
     * The three damage counts stay strings and are sent unchanged as driverDamageCount,
     * propertyDamageCount and lifeDamageCount.
     */
    private String driverCount;
    private String propertyCount;
    private String lifeCount;
    /**
     * Final, so callers fill these objects through getUserSelection() and getFilter() instead of
     * replacing them.
     */
    private final UserSelection userSelection = new UserSelection();
    private final OfferFilter filter = new OfferFilter();

    public ValueName getCarUsage() { return carUsage; }
    public void setCarUsage(ValueName carUsage) { this.carUsage = carUsage; }
    public CarBrand getBrand() { return brand; }
    public void setBrand(CarBrand brand) { this.brand = brand; }
    public CarModel getModel() { return model; }
    public void setModel(CarModel model) { this.model = model; }
    public ValueName getProductionYear() { return productionYear; }
    public void setProductionYear(ValueName productionYear) { this.productionYear = productionYear; }
    /**
     * The fields set from here through setLastPolicyExpireDate have no getters, so toBody is their
     * only reader.
     */
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }
    public void setOwnerChange(ValueName ownerChange) { this.ownerChange = ownerChange; }
    public void setPreviousCompany(Company previousCompany) { this.previousCompany = previousCompany; }
    public void setLastPolicyStartDate(String lastPolicyStartDate) { this.lastPolicyStartDate = lastPolicyStartDate; }
    public void setLastPolicyExpireDate(String lastPolicyExpireDate) { this.lastPolicyExpireDate = lastPolicyExpireDate; }
    public ValueName getNoDamageFactor() { return noDamageFactor; }
    public void setNoDamageFactor(ValueName noDamageFactor) { this.noDamageFactor = noDamageFactor; }
    public String getDriverCount() { return driverCount; }
    public void setDriverCount(String driverCount) { this.driverCount = driverCount; }
    public String getPropertyCount() { return propertyCount; }
    public void setPropertyCount(String propertyCount) { this.propertyCount = propertyCount; }
    public String getLifeCount() { return lifeCount; }
    public void setLifeCount(String lifeCount) { this.lifeCount = lifeCount; }
    public UserSelection getUserSelection() { return userSelection; }
    public OfferFilter getFilter() { return filter; }

    /** The policy status chosen and the driver's own no-damage discount. */
    public static class UserSelection implements Serializable {
        /**
         * Sent as a top-level policyStatus entry, not nested under the selection.
         */
        private ValueName policyStatus;
        private ValueName noDamageFactor;

        public ValueName getPolicyStatus() { return policyStatus; }
        public void setPolicyStatus(ValueName policyStatus) { this.policyStatus = policyStatus; }
        public ValueName getNoDamageFactor() { return noDamageFactor; }
        public void setNoDamageFactor(ValueName noDamageFactor) { this.noDamageFactor = noDamageFactor; }
    }

    /** The offer filter: policy term (months), liability cover amount and discount. */
    public static class OfferFilter implements Serializable {
        private ValueName policyTerm;
        /**
         * A Long cover amount; toBody sends its decimal string, and null leaves the key out.
         */
        private Long liabilityPropertyDamage;
        private ValueName discount;

        public ValueName getPolicyTerm() { return policyTerm; }
        public void setPolicyTerm(ValueName policyTerm) { this.policyTerm = policyTerm; }
        public Long getLiabilityPropertyDamage() { return liabilityPropertyDamage; }
        public void setLiabilityPropertyDamage(Long liabilityPropertyDamage) { this.liabilityPropertyDamage = liabilityPropertyDamage; }
        public ValueName getDiscount() { return discount; }
        public void setDiscount(ValueName discount) { this.discount = discount; }
    }

    /**
     * Keys go in a fixed order, car first and filter last, because the map is a LinkedHashMap.
     * Object fields send only their id: a brand whose getId() returns 12 gives brand=12, while a
     * null brand or a null id gives no brand entry.
     */
    public Map<String, String> toBody() {
        Map<String, String> body = new LinkedHashMap<>();
        put(body, "carUsage", carUsage);
        put(body, "brand", brand == null ? null : brand.getId());
        put(body, "model", model == null ? null : model.getId());
        put(body, "productionYear", productionYear);
        put(body, "releaseDate", releaseDate);
        put(body, "policyStatus", userSelection.policyStatus);
        put(body, "ownerChange", ownerChange);
        put(body, "previousCompany", previousCompany == null ? null : previousCompany.getId());
        put(body, "lastPolicyStartDate", lastPolicyStartDate);
        put(body, "lastPolicyExpireDate", lastPolicyExpireDate);
        put(body, "noDamageFactor", noDamageFactor);
        put(body, "driverNoDamageFactor", userSelection.noDamageFactor);
        put(body, "driverDamageCount", driverCount);
        put(body, "propertyDamageCount", propertyCount);
        put(body, "lifeDamageCount", lifeCount);
        put(body, "policyTerm", filter.policyTerm);
        put(body, "liabilityPropertyDamage", filter.liabilityPropertyDamage == null ? null : filter.liabilityPropertyDamage.toString());
        put(body, "discount", filter.discount);
        return body;
    }

    /**
     * Stores value as a string under key. A ValueName is first replaced by its getValue(). After
     * that, a null value (the field itself or the unwrapped value) stores nothing, and anything
     * else stores its toString(). Example: a ValueName whose value is "6" stores "6".
     */
    static void put(Map<String, String> body, String key, Object value) {
        if (value instanceof ValueName) value = ((ValueName) value).getValue();
        // Every key passed in toBody is different, so no entry overwrites another.
        if (value != null) body.put(key, value.toString());
    }
}
