// Stand-in for the app's HTTP back end (not served here): the in-memory state (users, accounts,
// locations, rooms, machines, commands...) that every reply is built from, seeded with a small
// demo world, and the simulated machines whose status moves on with time.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class World {

    /** Resources by type, then id. */
    final Map<String, Map<String, Res>> store = new HashMap<>();
    private int nextId = 5000;

    /** Machine time runs this many times faster than real time (a test may speed it up). */
    double timeScale = 1.0;
    /** Real milliseconds a command takes before its status is final. */
    long commandMillis = 1500;

    final String baseUrl;

    World(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ------------------------------------------------------------------ store

    Res add(Res r) {
        store.computeIfAbsent(r.type, k -> new LinkedHashMap<>()).put(r.id, r);
        return r;
    }

    Res find(String type, String id) {
        Map<String, Res> m = store.get(type);
        return m == null || id == null ? null : m.get(id);
    }

    List<Res> all(String type) {
        Map<String, Res> m = store.get(type);
        return m == null ? new ArrayList<>() : new ArrayList<>(m.values());
    }

    void remove(Res r) {
        Map<String, Res> m = store.get(r.type);
        if (m != null) {
            m.remove(r.id);
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String guid() {
        return UUID.randomUUID().toString();
    }

    /** Machine-time now, in milliseconds. */
    long now() {
        return System.currentTimeMillis();
    }

    static String isoMillis(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    static String isoSeconds(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(t));
    }

    // ------------------------------------------------------------------ seed

    void seed() {
        Res currency = add(new Res("currencies", "1").set("decimalPlaces", 2).set("divisor", 100.0)
                .set("symbol", "$").set("iso4217Code", "USD").set("overrideDecimalPlaces", null));
        Res country = add(new Res("countries", "1").set("name", "United States").set("isoCountryCode", "US")
                .set("isoCountryName", "UNITED STATES"));
        Res gateway = add(new Res("payment-gateways", "1").set("lookupKey", "STRIPE")
                .set("publicKey", "pk_test_standin").set("logoUrl", ""));
        for (String key : new String[] {"PLACE_TO_PAY", "OMISE", "MERCADO", "PAYEEZY"}) {
            // the other gateways an organization may use (BackendStandIn.setPaymentGateway)
            add(new Res("payment-gateways", key).set("lookupKey", key).set("publicKey", "pk_test_standin").set("logoUrl", ""));
        }
        Res locationType = add(new Res("geo-boundary-types", "LOCATION"));
        add(new Res("geo-boundary-types", "FUNDS_ROOT"));
        add(new Res("email-address-types", "EMAIL_PRIMARY"));
        add(new Res("phone-number-types", "PHONE_MOBILE"));

        Res org = add(new Res("organizations", "1").set("organizationName", "Demo Laundry Co")
                .set("isAtrium", false).set("atriumBalanceName", null).set("isMeteredLaundry", false)
                .set("meteredBalanceName", null).set("hasAuxFunds", false).set("hasCvvVerification", false)
                .set("hasMailbox", true).set("isIncludedLaundry", false)
                .one("currency", currency).one("country", country).one("paymentGateway", gateway)
                .one("auxFundsType", null)
                .hide("creditValues", List.of(500, 1000, 2000, 5000)));

        // rewards program of the location
        List<Res> days = new ArrayList<>();
        String[] dayKeys = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};
        for (int i = 0; i < dayKeys.length; i++) {
            days.add(add(new Res("rewards-program-schedule-days", String.valueOf(i + 1)).set("dayLookupKey", dayKeys[i])
                    .set("dayStartTime", "00:00:00").set("dayEndTime", "23:59:59")
                    .set("pointsMultiplier", dayKeys[i].equals("TUESDAY") ? 2.0f : 1.0f)));
        }
        Res deposit = add(new Res("deposit-rewards", "1").set("depositThreshold", 2000).set("depositFlatAmount", 200)
                .set("depositMultiplier", 0).set("runFromDate", isoSeconds(now() - 86_400_000L)));
        Res rewards = add(new Res("rewards-programs", "1").set("hasRewardsPoints", true).set("name", "Demo Rewards")
                .set("pointsExpirationInterval", "P1Y").set("pointsThreshold", 1000).set("promotionalCreditEarned", 100)
                .set("pointsPerDry", 10).set("pointsPerWash", 10)
                .many("depositRewards", new ArrayList<>(List.of(deposit))).many("rewardsProgramScheduleDays", days));

        Res location = add(new Res("geo-boundaries", "10").set("geoBoundaryTypeId", "LOCATION").set("organizationId", "1")
                .set("name", "Demo Apartments").set("description", "123 Main Street, Springfield")
                .set("latitude", "39.7817").set("longitude", "-89.6501").set("depth", 1).set("ordinalValue", 1)
                .set("geomName", "Demo Apartments").set("hasUnreadMailboxNotification", false)
                .one("geoBoundaryType", locationType).many("geoBoundaries", new ArrayList<>())
                .one("rewardsProgram", rewards)
                .hide("pin", "123456").hide("valueCenterId", "VC1")
                .hide("welcomeSubject", "Welcome to Laundry Room A")
                .hide("welcomeBody", "Machines can be paid from the app. Washers take about 30 minutes."));
        org.many("geoBoundaries", new ArrayList<>(List.of(location)));
        add(new Res("location-geo-boundaries", "10"));

        Res banner = add(new Res("room-banners", "1").set("bgColorHex", "1E88E5").set("imageUrl", ""));
        Res room = add(new Res("rooms", "100").set("roomName", "Laundry Room A").set("breadcrumbId", "10.100")
                .set("connectionType", "CONNECTED").set("geomName", "Demo Apartments")
                .set("internationalTimeZoneAbbreviation", "CST").set("internationalTimeZoneName", "America/Chicago")
                .set("timeZoneName", "America/Chicago").set("latitude", "39.7817").set("longitude", "-89.6501")
                .set("hasCoin", false).set("ordinalValue", 1).set("serviceEmail", "service@example.com")
                .set("servicePhoneNumber", "+15555550100").set("hasVtm", false).set("hasWashAlert", true)
                .set("isActive", true).set("advancedGateway", true).set("hasUnreadMailboxNotification", false)
                .one("geoBoundary", location).one("organization", org).many("roomBanner", new ArrayList<>(List.of(banner))));
        location.list("rooms").add(room);

        // a second location (not yet the demo user's): an NFC-only room (tap to pay) and a connected NFC room
        Res campus = add(new Res("geo-boundaries", "20").set("geoBoundaryTypeId", "LOCATION").set("organizationId", "1")
                .set("name", "Demo Campus").set("description", "1 College Road, Springfield")
                .set("latitude", "39.7990").set("longitude", "-89.6440").set("depth", 1).set("ordinalValue", 2)
                .set("geomName", "Demo Campus").set("hasUnreadMailboxNotification", false)
                .one("geoBoundaryType", locationType).many("geoBoundaries", new ArrayList<>())
                .one("rewardsProgram", rewards).hide("pin", "654321").hide("valueCenterId", "VC2"));
        org.list("geoBoundaries").add(campus);
        for (String[] r : new String[][] {{"101", "Laundry Room B", "NFC_DISCONNECTED"}, {"102", "Laundry Room C", "NFC_CONNECTED"}}) {
            campus.list("rooms").add(add(new Res("rooms", r[0]).set("roomName", r[1]).set("breadcrumbId", "20." + r[0])
                    .set("connectionType", r[2]).set("geomName", "Demo Campus").set("timeZoneName", "America/Chicago")
                    .set("latitude", "39.7990").set("longitude", "-89.6440").set("hasCoin", false).set("ordinalValue", 1)
                    .set("serviceEmail", "service@example.com").set("servicePhoneNumber", "+15555550100")
                    .set("hasVtm", false).set("hasWashAlert", true).set("isActive", true).set("advancedGateway", false)
                    .set("hasUnreadMailboxNotification", false).one("geoBoundary", campus).one("organization", org)
                    .many("roomBanner", new ArrayList<>()).many("machines", new ArrayList<>())));
        }

        seedCycles();
        Res washer = add(new Res("machine-types", "1").set("typeName", "Washer").set("isWasher", true).set("isDryer", false));
        Res dryer = add(new Res("machine-types", "2").set("typeName", "Dryer").set("isWasher", false).set("isDryer", true));
        for (int n = 1; n <= 5; n++) {
            boolean isWasher = n <= 3;
            Res m = add(new Res("machines", String.valueOf(1000 + n))
                    .set("isActive", true).set("isMyMachine", false)
                    .set("machineName", (isWasher ? "Washer " : "Dryer ") + n).set("machineNumber", String.valueOf(n))
                    .set("ordinalValue", n).set("serialNumber", "SN-" + (70000 + n))
                    .one("room", room).one("machineType", isWasher ? washer : dryer)
                    .one("locationGeoBoundary", find("location-geo-boundaries", "10")).one("organization", org)
                    .hide("cycles", find("machines-cycles", isWasher ? "W" : "D")));
            room.list("machines").add(m);
            Res cycles = (Res) m.hidden.get("cycles");
            Res firstCycle = cycles.list("cycles").get(0);
            m.hide("statusId", "AVAILABLE").hide("lastStatusId", "AVAILABLE").hide("receivedAt", now())
                    .hide("cycleId", firstCycle.id).hide("modifierId", isWasher ? cycles.list("modifiers").get(0).id : null)
                    .hide("temp", (int) firstCycle.num("defaultTemperature")).hide("paid", 0);
        }
        Res m5 = find("machines", "1005");
        m5.hide("statusId", "OUT_OF_ORDER");

        add(new Res("applications", "CUSTOMER_APP_ANDROID").set("minVersion", "1.0.0")
                .set("appUrl", "market://details?id=com.telrotro.app")
                .set("forceUpgradeMessage", "A new version of the app is available. Please update to continue."));

        Res user = createUser("Demo", "User", "demo@example.com", "Passw0rd!", "1", "555", "1234567", false, false, "EN_US");
        user.set("isEmailVerified", true);
        Res phone = user.list("phoneNumbers").get(0);
        phone.set("isVerified", true);
        user.set("hasVerifiedPhoneNumber", true);
        joinLocation(user, location);
        Res account = accountOf(user, org);
        Res sub = subAccountOf(account, location);
        sub.set("balance", 1000.0);
        addTransaction(account, location, "ORGANIZATION_BALANCE_ADJUSTMENT", 1000, true, null, "Welcome credit");
        add(new Res("payment-methods", "1").set("isDefault", true).set("cardType", "Visa").set("expMonth", "12")
                .set("expYear", "2030").set("lastFour", "4242").set("paymentNonce", "pm_standin_visa")
                .hide("accountId", account.id));

        add(new Res("promotion-codes", "WELCOME5").hide("type", "REWARD_CREDIT").hide("value", 500));
        add(new Res("promotion-codes", "BONUS100").hide("type", "REWARD_POINTS").hide("value", 100));
    }

    private void seedCycles() {
        Res hot = add(new Res("temperatures", "1").set("text", "Hot"));
        Res warm = add(new Res("temperatures", "2").set("text", "Warm"));
        Res cold = add(new Res("temperatures", "3").set("text", "Cold"));
        Res high = add(new Res("temperatures", "4").set("text", "High"));
        Res medium = add(new Res("temperatures", "5").set("text", "Medium"));
        Res low = add(new Res("temperatures", "6").set("text", "Low"));

        List<Res> washCycles = new ArrayList<>();
        washCycles.add(cycle("1", "Normal", "Everyday loads", 2, 250, 1800, List.of(hot, warm, cold)));
        washCycles.add(cycle("2", "Delicates", "Gentle wash", 3, 250, 1500, List.of(warm, cold)));
        washCycles.add(cycle("3", "Heavy Duty", "Towels and bedding", 1, 300, 2400, List.of(hot, warm, cold)));
        List<Res> modifiers = new ArrayList<>();
        modifiers.add(add(new Res("modifiers", "1").set("desc", "Light").hide("name", "Light").hide("price", 0)));
        modifiers.add(add(new Res("modifiers", "2").set("desc", "Medium").hide("name", "Medium").hide("price", 25)));
        modifiers.add(add(new Res("modifiers", "3").set("desc", "Heavy").hide("name", "Heavy").hide("price", 50)));

        Res include1 = add(new Res("includes", "1").set("dispenseSoap", true).set("extraRinse", true).set("extraTime", false)
                .set("highSpeedSpin", false).set("increasedWaterLevel", false).set("ozone", false).set("prewash", false)
                .set("speed", false).set("warmRinse", false));
        Res include2 = add(new Res("includes", "2").set("dispenseSoap", true).set("extraRinse", true).set("extraTime", true)
                .set("highSpeedSpin", true).set("increasedWaterLevel", true).set("ozone", false).set("prewash", true)
                .set("speed", false).set("warmRinse", false));
        Res bundle1 = add(new Res("bundles", "1").set("enabled", true).set("name", "Fresh").one("includes", include1));
        Res bundle2 = add(new Res("bundles", "2").set("enabled", true).set("name", "Deep Clean").one("includes", include2));
        Res extras = add(new Res("extras", "1").set("dispenseSoap", true).set("extraTime", true).set("highSpeedSpin", true)
                .set("increasedWaterLevel", true).set("warmRinse", false));
        Res messages = add(new Res("messages", "1").set("bundle1Name", "Fresh").set("bundle1Description", "Soap and an extra rinse")
                .set("bundle2Name", "Deep Clean").set("bundle2Description", "Prewash, soap, extra rinse and time")
                .set("modifier1Name", "Prewash").set("modifier1Description", "Soak before washing")
                .set("modifier2Name", "Extra rinse").set("modifier2Description", "One more rinse"));
        Res mods = add(new Res("mods", "1").set("extraRinse", true).set("ozone", false).set("prewash", true).set("speed", false));
        Res advanced = add(new Res("advanceds", "1").many("bundles", new ArrayList<>(List.of(bundle1, bundle2)))
                .one("extras", extras).one("messages", messages).one("mods", mods));
        add(new Res("machines-cycles", "W").set("isMidas", true).set("isSupported", true)
                .one("advanced", advanced).many("cycles", washCycles).many("modifiers", modifiers));

        List<Res> dryCycles = new ArrayList<>();
        dryCycles.add(cycle("11", "High Heat", "Cottons and towels", 4, 150, 2700, List.of(high)));
        dryCycles.add(cycle("12", "Medium Heat", "Permanent press", 5, 150, 2700, List.of(medium)));
        dryCycles.add(cycle("13", "Low Heat", "Delicates", 6, 150, 2700, List.of(low)));
        add(new Res("machines-cycles", "D").set("isMidas", false).set("isSupported", true)
                .one("advanced", null).many("cycles", dryCycles).many("modifiers", new ArrayList<>())
                .hide("topOffVend", 25).hide("topOffTime", 300));
    }

    private Res cycle(String id, String name, String desc, int defaultTemp, int price, int seconds, List<Res> temps) {
        return add(new Res("cycles", id).set("defaultTemperature", defaultTemp).set("desc", desc).set("enabled", true)
                .set("name", name).many("temperatures", new ArrayList<>(temps)).hide("price", price).hide("seconds", seconds));
    }

    // ------------------------------------------------------------------ users and accounts

    Res userByEmail(String email) {
        for (Res u : all("users")) {
            if (u.hidden.get("email") != null && ((String) u.hidden.get("email")).equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** The user other than except whose phone is this number, or null. */
    Res userByPhone(String intl, String area, String number, Res except) {
        String wanted = digits(intl) + digits(area) + digits(number);
        for (Res u : all("users")) {
            if (u == except) {
                continue;
            }
            for (Res p : u.list("phoneNumbers")) {
                String have = digits(p.str("telecomInternationalCode")) + digits(p.str("telecomAreaCode")) + digits(p.str("telecomContactNumber"));
                if (have.equals(wanted)) {
                    return u;
                }
            }
        }
        return null;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    Res createUser(String first, String last, String email, String password, String intl, String area, String number,
                   boolean optOutSms, boolean optOutEmail, String locale) {
        Res u = add(new Res("users", newId()).set("fbToken", guid()).set("firstName", first).set("lastName", last)
                .set("locale", locale).set("machineNumber", null).set("organizationName", null)
                .set("isActive", true).set("isEmailVerified", false).set("universalOptOutEmail", optOutEmail)
                .set("universalOptOutSms", optOutSms).set("hasVerifiedPhoneNumber", false)
                .set("willReceiveOptInSMS", false)
                .hide("email", email).hide("password", password).hide("emailCode", code()));
        Res mail = add(new Res("email-addresses", newId()).set("isActive", true).set("emailAddress", email)
                .one("emailAddressType", find("email-address-types", "EMAIL_PRIMARY")));
        u.many("accounts", new ArrayList<>()).many("customerGeoBoundaries", new ArrayList<>())
                .many("emailAddresses", new ArrayList<>(List.of(mail))).many("geoBoundaryUnreadMailboxNotifications", new ArrayList<>())
                .one("machine", null).many("machines", new ArrayList<>()).one("organization", null)
                .many("phoneNumbers", new ArrayList<>()).many("roles", new ArrayList<>());
        if (number != null && !number.isEmpty()) {
            setPhone(u, intl, area, number);
        }
        return u;
    }

    Res setPhone(Res user, String intl, String area, String number) {
        Res p = add(new Res("phone-numbers", newId()).set("isActive", true).set("isVerified", false)
                .set("telecomAreaCode", area).set("telecomContactNumber", number).set("telecomInternationalCode", intl)
                .set("userFirstName", user.str("firstName")).set("userLastName", user.str("lastName"))
                .one("phoneNumberType", find("phone-number-types", "PHONE_MOBILE")).hide("userId", user.id));
        user.list("phoneNumbers").clear();
        user.list("phoneNumbers").add(p);
        user.set("hasVerifiedPhoneNumber", false);
        user.set("willReceiveOptInSMS", !user.flag("universalOptOutSms"));
        return p;
    }

    static String code() {
        return String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
    }

    void joinLocation(Res user, Res geo) {
        for (Res c : user.list("customerGeoBoundaries")) {
            if (c.rel("geoBoundary") == geo) {
                return;
            }
        }
        Res org = organizationOf(geo);
        Res c = add(new Res("customer-geo-boundaries", newId()).set("isCustomerPreferredGeoBoundary", user.list("customerGeoBoundaries").isEmpty())
                .set("organizationName", org.str("organizationName")).set("pin", geo.str("pin"))
                .set("geoBoundaryName", geo.str("name")).one("geoBoundary", geo));
        user.list("customerGeoBoundaries").add(c);
        subAccountOf(accountOf(user, org), geo);
        // the location's welcome notice goes to the mailbox of each new customer, per room
        if (geo.str("welcomeSubject") != null) {
            for (Res room : geo.list("rooms")) {
                String at = isoMillis(now());
                add(new Res("mailboxNotifications", newId()).set("subject", geo.str("welcomeSubject"))
                        .set("body", geo.str("welcomeBody")).set("isRead", false).set("isActive", true)
                        .set("roomId", room.id).set("sentAt", at).set("createdAt", at).set("updatedAt", at)
                        .set("createdBy", org.id).set("updatedBy", org.id).set("serialNumber", null).set("sentTo", user.id)
                        .set("additionalData", null).set("count", 0)
                        .one("room", room).many("rooms", new ArrayList<>(List.of(room)))
                        .many("geoBoundaries", new ArrayList<>(List.of(geo))).hide("userId", user.id));
            }
        }
    }

    Res organizationOf(Res geo) {
        for (Res org : all("organizations")) {
            if (contains(org.list("geoBoundaries"), geo)) {
                return org;
            }
        }
        return null;
    }

    private boolean contains(List<Res> geos, Res geo) {
        for (Res g : geos) {
            if (g == geo || contains(g.list("geoBoundaries"), geo)) {
                return true;
            }
        }
        return false;
    }

    /** The user's account at this organization, opened on first use. */
    Res accountOf(Res user, Res org) {
        for (Res a : user.list("accounts")) {
            if (a.rel("organization") == org) {
                return a;
            }
        }
        Res a = add(new Res("accounts", newId()).set("code", null).set("couponBonusPoints", null)
                .set("fromDate", isoMillis(now())).set("name", org.str("organizationName"))
                .set("replenishmentMinimumValueAmount", 500).set("replenishmentValueAmount", 1000)
                .set("rewardsPoints", "0").set("userNonce", guid())
                .one("organization", org).many("subAccounts", new ArrayList<>()).many("accountTransactions", new ArrayList<>())
                .hide("userId", user.id).hide("autoReplenishmentEnabled", false));
        add(new Res("user-accounts", a.id));
        user.list("accounts").add(a);
        return a;
    }

    /** The account's sub-account for a location, opened on first use. */
    Res subAccountOf(Res account, Res geo) {
        for (Res s : account.list("subAccounts")) {
            if (s.rel("geoBoundary") == geo) {
                return s;
            }
        }
        Res s = add(new Res("sub-accounts", newId()).set("appliedAmount", null).set("atriumId", null).set("auxFundsId", null)
                .set("balance", 0.0).set("isActive", true).set("isCredit", null).set("isDebit", null)
                .set("promotionalCredit", 0.0).set("rewardsGroup", null).set("rewardsPoints", 0.0).set("signupBonusTrigger", null)
                .one("geoBoundary", geo).one("userAccount", find("user-accounts", account.id)));
        account.list("subAccounts").add(s);
        return s;
    }

    Res accountById(String id) {
        return find("accounts", id);
    }

    Res userOfAccount(Res account) {
        return find("users", account.str("userId"));
    }

    /** Records a line of the account's history. */
    Res addTransaction(Res account, Res geo, String typeKey, int amount, boolean credit, String machineName, String text) {
        Res sub = subAccountOf(account, geo);
        Res desc = add(new Res("transaction-descriptions", newId()).set("isLookup", false).set("text", text));
        Res t = add(new Res("account-transactions", newId()).set("transactionDate", isoMillis(now()))
                .set("userAccountBalanceAmount", String.valueOf((int) Math.round(sub.num("balance"))))
                .set("isCredit", credit).set("isDebit", !credit).set("userAccountTransactionTypeLookupKey", typeKey)
                .set("paymentTransactionNonce", guid()).set("machineName", machineName).set("appliedAmount", String.valueOf(amount))
                .set("appliedAmountIsRewardsCredit", false).set("depositRewardsEarned", 0).set("promotionalCredit", 0)
                .set("pointsRewardsCreditEarned", 0)
                .many("transactionDescription", new ArrayList<>(List.of(desc))).hide("geoBoundaryId", geo.id));
        account.list("accountTransactions").add(0, t);
        return t;
    }

    /** The location (geo boundary with rooms) a room belongs to. */
    Res locationOfRoom(Res room) {
        return room.rel("geoBoundary");
    }

    // ------------------------------------------------------------------ machines

    Res cyclesOf(Res machine) {
        return (Res) machine.hidden.get("cycles");
    }

    boolean isDryer(Res machine) {
        return machine.rel("machineType").flag("isDryer");
    }

    Res selectedCycle(Res machine) {
        return find("cycles", machine.str("cycleId"));
    }

    Res selectedModifier(Res machine) {
        return find("modifiers", machine.str("modifierId"));
    }

    /** Price of the current selection, in minor units. */
    int price(Res machine) {
        Res c = selectedCycle(machine);
        Res m = selectedModifier(machine);
        return (int) (c == null ? 0 : c.num("price")) + (int) (m == null ? 0 : m.num("price"));
    }

    /** Seconds of the selected cycle, times the whole prices paid (a dryer may be paid for several). */
    long cycleSeconds(Res machine) {
        Res c = selectedCycle(machine);
        return (long) (c == null ? 1800 : c.num("seconds")) * Math.max(1, (int) machine.num("paid") / Math.max(1, price(machine)));
    }

    /** Moves the machine's status on to what it is at this moment. */
    void advance(Res machine) {
        String status = machine.str("statusId");
        long t = now();
        if ("IN_USE".equals(status)) {
            long endsAt = (long) machine.num("endsAt");
            if (t >= endsAt) {
                setStatus(machine, "COMPLETE");
                machine.hide("completeAt", endsAt);
            }
        } else if ("READY_TO_START".equals(status)) {
            // the user presses start a few (machine) seconds after paying
            long startAt = (long) machine.num("startAt");
            if (t >= startAt) {
                setStatus(machine, "IN_USE");
                machine.hide("endsAt", startAt + scaled(cycleSeconds(machine) * 1000L));
                advance(machine);
            }
        } else if ("COMPLETE".equals(status)) {
            long completeAt = (long) machine.num("completeAt");
            if (t >= completeAt + scaled(120_000L)) {
                setStatus(machine, "AVAILABLE");
                machine.hide("paid", 0);
            }
        }
    }

    /** Real milliseconds for an interval of machine time. */
    long scaled(long machineMillis) {
        return (long) (machineMillis / Math.max(timeScale, 0.0001));
    }

    void setStatus(Res machine, String status) {
        machine.hide("lastStatusId", machine.str("statusId"));
        machine.hide("statusId", status);
        machine.hide("receivedAt", now());
    }

    /** The machineCurrentStatuses/{id} node. */
    Map<String, Object> currentStatus(Res machine) {
        advance(machine);
        Map<String, Object> s = new LinkedHashMap<>();
        String status = machine.str("statusId");
        s.put("id", machine.id);
        s.put("lastStatusId", machine.str("lastStatusId"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        s.put("receivedAt", f.format(new Date((long) machine.num("receivedAt"))));
        long remaining = 0;
        if ("IN_USE".equals(status)) {
            remaining = Math.max(0, (long) ((machine.num("endsAt") - now()) * Math.max(timeScale, 0.0001) / 1000));
        } else if ("READY_TO_START".equals(status) || "AVAILABLE".equals(status)) {
            // available: the time one payment of the price buys (a dryer's time slider steps by it)
            remaining = cycleSeconds(machine);
        }
        s.put("remainingSeconds", remaining);
        int owed = "AVAILABLE".equals(status) || "PARTIAL_VEND".equals(status) ? Math.max(0, price(machine) - (int) machine.num("paid")) : 0;
        s.put("remainingVend", owed);
        s.put("roomId", machine.rel("room").id);
        Res c = selectedCycle(machine);
        if (c != null) {
            Map<String, Object> cycle = new LinkedHashMap<>();
            cycle.put("id", Integer.parseInt(c.id));
            cycle.put("name", c.str("name"));
            s.put("selectedCycle", cycle);
        }
        Res m = selectedModifier(machine);
        Map<String, Object> mod = new LinkedHashMap<>();
        mod.put("bundle", (int) machine.num("bundle"));
        mod.put("id", m == null ? 0 : Integer.parseInt(m.id));
        mod.put("name", m == null ? null : m.str("name"));
        mod.put("temp", (int) machine.num("temp"));
        mod.put("mods", machine.hidden.getOrDefault("mods", new ArrayList<String>()));
        mod.put("extras", machine.hidden.getOrDefault("extras", new ArrayList<String>()));
        s.put("selectedModifier", mod);
        s.put("statusId", status);
        Res cycles = cyclesOf(machine);
        boolean canTopOff = isDryer(machine) && "IN_USE".equals(status);
        s.put("topOffTime", (int) cycles.num("topOffTime"));
        s.put("topOffVend", (int) cycles.num("topOffVend"));
        s.put("canTopOff", canTopOff);
        return s;
    }
}
