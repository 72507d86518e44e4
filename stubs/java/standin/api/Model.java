package standin.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the records kept by the app's own backend (ride-hailing API server): users, trips,
 * requests/orders between a driver's trip and a passenger's trip, and the driver's wallet. Field
 * names follow the JSON keys of the app's bean classes, so a record can be written out as it is.
 */
public class Model {

    public static class User {
        public int id;
        public String mobile_phone;
        public transient String password;
        public String nickname;
        public int age;
        public int gender;
        public transient String avatarUrl;
        public transient String identityCard;
        public transient Integer certState;   // null: never applied, 0 checking, 1 passed, 2 refused
        public transient int inviter;
        public transient int createdAt;
        public transient double balance;
        public transient final List<Car> cars = new ArrayList<>();
        public transient final List<Card> cards = new ArrayList<>();
        public transient final List<Coupon> coupons = new ArrayList<>();
        public transient final List<Message> messages = new ArrayList<>();
        public transient final List<Bill> bills = new ArrayList<>();
        public transient final List<Withdraw> withdraws = new ArrayList<>();
        public transient final List<Commission> commissions = new ArrayList<>();
        public transient final List<Route> routes = new ArrayList<>();
        public transient final Place[] places = new Place[2];  // 0 home, 1 company
        public transient final List<String> feedback = new ArrayList<>();
        public transient final List<Express> express = new ArrayList<>();
    }

    /** A trip: published by a driver (is_driver 1) or by a passenger (is_driver 0). */
    public static class Trip {
        public int id;
        public int user_id;
        public int service_type;
        public String origin, origin_lat, origin_lon;
        public String destination, destination_lat, destination_lon;
        public int start_time;
        public int seat_num;      // seats still free (driver) / persons (passenger)
        public int max_num;       // seats offered
        public int request_num;   // seats taken
        public int is_start;      // 0 published, 1 running, 2 finished, 3 cancelled
        public String reference_price;
        public String price;
        public int is_driver;
        public int offer_distance;
        public int offer_duration;
        public int is_orders;
        public String remark = "";
        public int created_at;
    }

    /** A request between a driver's trip and a passenger's trip; stroke_status 10..90. */
    public static class Order {
        public int id;
        public String order_sn;
        public int driverTrip, passengerTrip, driver, passenger;
        public boolean fromDriver;
        public int seats;
        public double price;       // per person
        public int stroke_status;  // 10 asked, 20 agreed, 25 refused, 30 deposit, 40 at pickup, 60 aboard, 70 arrived, 80 paid, 90 cancelled
        public int is_evaluation;
        public int rank;
        public String comment;
        public int passengerRank;
    }

    public static class Route {
        public int id;
        public transient int service_type;
        public String origin, origin_lat, origin_lon;
        public String destination, destination_lat, destination_lon;
        public String label;
        public int start_time;
    }

    public static class Place {
        public String address, lat, lon;
    }

    public static class Car {
        public int id, owner, driver, car_type = 1, state;
        public String name, city, identity_card, license_plate, car_version, car_color, car_date;
        public int register_date;
    }

    public static class Card {
        public int id;
        public String name, bank_card, bank_card_type;
    }

    public static class Coupon {
        public int value, end_time, state, type;
    }

    public static class Message {
        public int id, type, is_readed, created_at;
        public String content;
    }

    public static class Bill {
        public int id, created_at, num, pay_code;
        public String title, current_balance, order_sn, type, location, destination, net_receipt;
        public double change;
    }

    public static class Withdraw {
        public int id, created_at, bank_card_id, withdraw_type, status;
        public String amount, current_balance;
    }

    public static class Commission {
        public int from, status, created_at;
        public double price;
    }

    public static class Express {
        public int id, order_time, riding_num, service_type;
        public String driver_mobile, license_plate, origin, passenger_mobile, origin_lat, origin_lon;
        public double price;
    }
}
