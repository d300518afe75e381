package ir.mimelin.android;

/** The data-binding variable ids of the app's layouts, as DataBinderMapperImpl names them. */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int invoiceData = 2;
    public static final int isSelected = 3;
    public static final int media = 4;
    public static final int onClickHandler = 5;
    public static final int request = 6;
    public static final int response = 7;
    public static final int title = 8;
}
