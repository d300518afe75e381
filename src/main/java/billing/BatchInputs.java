package billing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bill for the bill cart ("billCart"): its ids, amount, type and the user's label.
 * Written as a Java bean because callers use both property syntax and setX(...) calls.
 */
public class BatchInputs implements Serializable {
    @SerializedName("billId")
    private String billId;
    @SerializedName("paymentId")
    private String paymentId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("billType")
    private String billType;
    @SerializedName("label")
    private String label;

    public String getBillId() { return billId; }
    public void setBillId(String billId) { this.billId = billId; }
    public String getPaymentId() { return paymentId; }
    public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getBillType() { return billType; }
    public void setBillType(String billType) { this.billType = billType; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
