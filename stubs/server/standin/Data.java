package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in data (not part of the app): the shape of stubs/server/standin/data.json, the state the
 * stand-in of the campus portal, the single-sign-on web service, the campus-card payment service
 * and the SMS gateway answers from. Field names are those of data.json; StandInServer changes
 * accounts (favourites, bound mobile) and the newest version while it runs.
 */
class Data {

    /** X.509 SubjectPublicKeyInfo, Base64: checks the passwd the app encrypts with its private key. */
    String publicKey;
    Version latest;
    List<Account> accounts = new ArrayList<>();
    /** {"ID","NAME"} */
    List<Category> categories = new ArrayList<>();
    List<App> apps = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Promotion> promotions = new ArrayList<>();

    /** The newest app version getUploadFile offers: type 1 forced, 2 optional. */
    static class Version {
        String version;
        int type;
        String notes;
    }

    static class Account {
        String account;
        String password;
        /** Bound mobile, "" when none. */
        String mobile;
        Profile profile;
        /** App IDs in the order added. */
        List<String> favourites = new ArrayList<>();
        /** Titles of the account's to-dos (the subject 待办 counts them). */
        List<String> todos = new ArrayList<>();
        /** The other subjects' numbers, by Subject.of. */
        Map<String, String> numbers;
    }

    static class Profile {
        String xm;
        String xgh;
        String xb;
        String dwmc;
        String role;
    }

    static class Category {
        String ID;
        String NAME;
    }

    static class App {
        String ID;
        String NAME;
        String URL;
        String ICONS;
        /** Category ID. */
        String CLASSIFY;
        String TYPE;
        int OPEN_TYPE;
        /** Sort order of the app lists. */
        int RN;
        String UPDATE_TIME;
        int DFBS;
        int twoJump;
    }

    static class Subject {
        String name;
        String url;
        /** "todos" counts Account.todos; any other value names an entry of Account.numbers. */
        String of;
    }

    static class Notice {
        String ID;
        String TITLE;
        /** yyyy-MM-dd HH:mm */
        String CREATE_TIME;
        String URL;
        /** "1" important, "0" not. */
        String IS_INPORTANT;
        /** Accounts it is sent to; absent means every account. */
        List<String> to;
        /** Accounts that have read it. */
        List<String> read = new ArrayList<>();
    }

    static class News {
        String TITLE;
        /** yyyy-MM-dd */
        String TIME;
        String URL;
    }

    static class Promotion {
        String ID;
        String TITLE;
        String IMG_URL;
        String CONTENT_URL;
        String TYPE;
    }
}
