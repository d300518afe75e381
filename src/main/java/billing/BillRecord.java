package billing;

import app.ui.widgets.Operator;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mobile or landline bill from a phone-bill inquiry. operator is set by the screen from the
 * user's choice. Written as a Java bean because callers use property syntax, setX(...) and
 * billId()/paymentId() alike.
 */
public class BillRecord implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("billId")
    private String billId;
    @SerializedName("paymentId")
    private String paymentId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("priceRial")
    private String priceRial;
    @SerializedName("price")
    private Long price;
    @SerializedName("title")
    private String title;
    @SerializedName("billType")
    private String billType;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("dueDate")
    private String dueDate;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("items")
    private List<BillItem.Info> items = new ArrayList<>();
    /** Phone bills: the billing cycle, the term ("mid" or "final") and both terms' amounts. */
    @SerializedName("cycle")
    private String cycle;
    @SerializedName("termType")
    private String termType;
    @SerializedName("midTermAmount")
    private Long midTermAmount;
    @SerializedName("finalTermAmount")
    private Long finalTermAmount;
    private transient Operator operator;

    public BillRecord() {
    }

    public BillRecord(String billId, String paymentId, String amount) {
        this(billId, paymentId, amount, null);
    }

    public BillRecord(String billId, String paymentId, String amount, String priceRial) {
        this.billId = billId;
        this.paymentId = paymentId;
        this.amount = amount;
        this.priceRial = priceRial;
    }

    public String billId() { return billId; }
    public String paymentId() { return paymentId; }

    public String getId() { return id; }
    public String getBillId() { return billId; }
    public String getPaymentId() { return paymentId; }
    public String getAmount() { return amount; }
    public String getPriceRial() { return priceRial; }
    public Long getPrice() { return price; }
    public String getTitle() { return title; }
    public String getBillType() { return billType; }
    public String getIdentifier() { return identifier; }
    public String getDueDate() { return dueDate; }
    /** Null where the inquiry answer carries none (a phone bill not yet paid). */
    public @androidx.annotation.Nullable String getTransactionId() { return transactionId; }
    public List<BillItem.Info> getItems() { return items; }
    public String getCycle() { return cycle; }
    public String getTermType() { return termType; }
    public Long getMidTermAmount() { return midTermAmount; }
    public Long getFinalTermAmount() { return finalTermAmount; }
    public Operator getOperator() { return operator; }
    public void setOperator(Operator operator) { this.operator = operator; }
}
