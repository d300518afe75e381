/*
 * Holds the state of a flight search form: origin, destination, trip type, dates held as Builder
 * values, and three passenger lists. The lists are final and are returned as they are, not as
 * copies, so callers add to them or clear them in place. FlightResultPresenter sends the size of
 * each list as the passenger count for that group.
 */
package flight;

import app.ui.widgets.TripType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A flight search being put together: route, dates, trip type and passengers. Written as a Java
 * bean because callers use both property syntax and setX(...) calls.
 */
public class FlightSearchInfo implements Serializable {
    private Airport origin;
    private Airport destination;
    /**
     * Null until chosen; formatDate sends "-" for a null date.
     */
    private Builder departureDate;
    /**
     * Sent in the search only when the trip type is ROUND_TRIP.
     */
    private Builder returnDate;
    /**
     * When this is null, the search runs as ONE_WAY.
     */
    private TripType tripType;
    private final ArrayList<NamedItem> adults = new ArrayList<>();
    private final ArrayList<NamedItem> children = new ArrayList<>();
    private final ArrayList<NamedItem> infants = new ArrayList<>();

    public Airport getOrigin() { return origin; }
    public void setOrigin(Airport origin) { this.origin = origin; }
    public Airport getDestination() { return destination; }
    public void setDestination(Airport destination) { this.destination = destination; }
    public Builder getDepartureDate() { return departureDate; }
    public void setDepartureDate(Builder departureDate) { this.departureDate = departureDate; }
    public Builder getReturnDate() { return returnDate; }
    public void setReturnDate(Builder returnDate) { this.returnDate = returnDate; }
    public TripType getTripType() { return tripType; }
    public void setTripType(TripType tripType) { this.tripType = tripType; }
    public ArrayList<NamedItem> getAdults() { return adults; }
    public ArrayList<NamedItem> getChildren() { return children; }
    public ArrayList<NamedItem> getInfants() { return infants; }

    /**
     * A calendar date (day, month, year) of the search.
     */
    public static class Builder implements Serializable {
        private int day;
        private int month;
        private int year;

        /**
         * The arguments go in the order day, month, year, which is the reverse of the
         * year-month-day text that formatDate builds. An unset Builder reads 0 for each part.
         */
        public void setDate(int day, int month, int year) {
            this.day = day;
            this.month = month;
            this.year = year;
        }

        public int getDay() { return day; }
        public int getMonth() { return month; }
        public int getYear() { return year; }
    }
}
