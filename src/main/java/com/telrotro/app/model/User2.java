/*
 * Maps a JSON:API "users" resource and lets the app edit the user's related resources in place.
 * The add methods replace any linked entry with the same id. They then register the new object and
 * its nested resources as includes on the owning document, so the document-backed getters can
 * resolve them afterwards. Getters for to-many links return null when the link was never parsed.
 * Lookup helpers walk those resolved lists to find a mobile phone or a sub-account by geo boundary
 * id.
 */
package com.telrotro.app.model;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;
import moe.banana.jsonapi2.ResourceIdentifier;

@JsonApi(type = "users")
public class User2 extends Resource {

    private HasMany<Account> accounts;
    private HasMany<CustomerGeoBoundary> customerGeoBoundaries;
    private HasMany<EmailAddress> emailAddresses;
    private String fbToken;
    private String firstName;
    private HasMany<GeoBoundaryUnreadMailboxNotification> geoBoundaryUnreadMailboxNotifications;
    private String lastName;
    private String locale;
    private HasOne<Machine> machine;
    private HasMany<Machine> machines;
    private String machineNumber;
    private HasOne<Organization> organization;
    private String organizationName;
    private HasMany<PhoneNumber> phoneNumbers;
    private HasMany<Role> roles;
    private boolean isActive;
    private boolean isEmailVerified;
    private boolean universalOptOutEmail;
    private boolean universalOptOutSms;
    private boolean hasVerifiedPhoneNumber;
    private boolean willReceiveOptInSMS;

    /**
     * Keeps at most one link per account id: an existing identifier with the same id is removed
     * before the new account is added. The loop breaks right after the removal, so it never keeps
     * iterating a list it just changed. If no accounts link exists yet, an empty one is created.
     * The account, its organization and each sub-account are then added as document includes,
     * because getAccounts and getSubAccount resolve identifiers only through the document. This
     * assumes the user already has a document.
     */
    public void addAccount(Account account) {
        if (accounts != null) {
            for (ResourceIdentifier acc : accounts.get()) {
                if (acc.getId().equals(account.getId())) {
                    accounts.remove(acc);
                    break;
                }
            }
        } else {
            accounts = new HasMany<>();
        }

        accounts.add(account);

        // These are resolved through the account's own document, so they must already be reachable
        // there to be copied into this user's document; nulls are skipped.
        Organization organization = account.getOrganization();
        List<SubAccount> subAccounts = account.getSubAccounts();

        Document doc = getDocument();
        doc.addInclude(account);
        if (organization != null) doc.addInclude(organization);
        if (subAccounts != null) {
            for (SubAccount subAccount : subAccounts) {
                doc.addInclude(subAccount);
            }
        }
    }

    /**
     * Adds an EmailAddress instance to a User2 instance.  If an EmailAddress instance already
     * exists, it will be replaced.
     *
     * @param emailAddress An EmailAddress instance
     */
    public void addEmailAddress(EmailAddress emailAddress) {
        if (emailAddresses != null) {
            for (ResourceIdentifier mid : emailAddresses.get()) {
                if (mid.getId().equals(emailAddress.getId())) {
                    emailAddresses.remove(mid);
                    break;
                }
            }
        } else {
            emailAddresses = new HasMany<>();
        }

        emailAddresses.add(emailAddress);

        // Only the email address itself is included, with no related resource copied.
        Document doc = getDocument();
        doc.addInclude(emailAddress);
    }

    /**
     * Uses the same replace-by-id logic as addAccount. The machine's type is also included so it
     * can be resolved later from this user's document. A machine without a type adds just the
     * machine.
     */
    public void addMachine(Machine machine) {
        if (machines != null) {
            for (ResourceIdentifier machineRI : machines.get()) {
                if (machineRI.getId().equals(machine.getId())) {
                    machines.remove(machineRI);
                    break;
                }
            }
        } else {
            machines = new HasMany<>();
        }

        machines.add(machine);

        MachineType machineType = machine.getMachineType();

        Document doc = getDocument();
        doc.addInclude(machine);
        if (machineType != null) doc.addInclude(machineType);
    }

    /**
     * Adds a PhoneNumber instance to a User2 instance.  If a PhoneNumber instance already exists, it
     * will be replaced.
     * @param phoneNumber  A PhoneNumber instance
     */
    public void addPhoneNumber(PhoneNumber phoneNumber) {
        if (phoneNumbers != null) {
            for (ResourceIdentifier mid : phoneNumbers.get()) {
                if (mid.getId().equals(phoneNumber.getId())) {
                    phoneNumbers.remove(mid);
                    break;
                }
            }
        } else {
            phoneNumbers = new HasMany<>();
        }

        phoneNumbers.add(phoneNumber);

        // Included alongside the number because getMobilePhone checks each number's type.
        PhoneNumberType pnt = phoneNumber.getPhoneNumberType();

        Document doc = getDocument();
        doc.addInclude(phoneNumber);
        if (pnt != null) doc.addInclude(pnt);
    }

    public List<Account> getAccounts() {
        return accounts != null ? accounts.get(getDocument()) : null;
    }

    public List<CustomerGeoBoundary> getCustomerGeoBoundaries() {
        return customerGeoBoundaries != null ? customerGeoBoundaries.get(getDocument()) : null;
    }

    public List<EmailAddress> getEmailAddresses() {
        return (emailAddresses != null) ? emailAddresses.get(getDocument()) : null;
    }

    public String getFbToken() {
        return fbToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Reads the raw identifier from the single machine link without resolving it in the document,
     * so it works even when the machine isn't included. Returns an empty string, never null, when
     * there's no link.
     */
    public String getMachineId() {
        return machine != null && machine.get() != null ? machine.get().getId() : "";
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public List<Machine> getMachines() {
        return machines != null ? machines.get(getDocument()) : null;
    }

    /**
     * Resolved like the other to-many links; null when the user has no notification link.
     */
    public List<GeoBoundaryUnreadMailboxNotification> getMailboxNotifications() {
        return geoBoundaryUnreadMailboxNotifications != null ? geoBoundaryUnreadMailboxNotifications.get(
                getDocument()) : null;
    }

    /**
     * Returns the first linked number whose type is mobile, in link order, and numbers with no
     * type are passed over. Null means no link, an empty link or no mobile number. Example: links
     * [home, mobile, mobile] return the first mobile one.
     */
    public PhoneNumber getMobilePhone() {
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            for (PhoneNumber phone : phoneNumbers.get(getDocument())) {
                PhoneNumberType pnt = phone.getPhoneNumberType();
                if (pnt != null && pnt.isPhoneMobile()) {
                    return phone;
                }
            }
        }

        return null;
    }

    public Organization getOrganization() {
        return organization != null ? organization.get(getDocument()) : null;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers != null ? phoneNumbers.get(getDocument()) : null;
    }

    public List<Role> getRoles() {
        return roles != null ? roles.get(getDocument()) : null;
    }

    /**
     * Searches every account's sub-accounts and matches the argument against each sub-account's
     * geo boundary id, returning the first match. Sub-accounts without a geo boundary never match.
     * Null comes back when nothing matches or there are no accounts.
     */
    public SubAccount getSubAccount(String subAccountId) {
        List<Account> accounts = getAccounts();

        if (accounts != null) {
            for (Account account : accounts) {
                List<SubAccount> subAccounts = account.getSubAccounts();

                if (subAccounts != null) {
                    for (SubAccount subAccount : subAccounts) {
                        GeoBoundary geoBoundary = subAccount.getGeoBoundary();
                        if (geoBoundary != null && geoBoundary.getId().equals(subAccountId)) {
                            return subAccount;
                        }
                    }
                }
            }
        }

        return null;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    public boolean isPhoneNumberVerified() {
        return hasVerifiedPhoneNumber;
    }

    public boolean isUniversalOptOutEmail() {
        return universalOptOutEmail;
    }

    public boolean isUniversalOptOutSms() {
        return universalOptOutSms;
    }

    public boolean isWillReceiveOptInSMS() {
        return willReceiveOptInSMS;
    }

    /**
     * Remove a PhoneNumber instance from a User2 instance
     *
     * @param phoneNumberId PhoneNumber identifier
     */
    public void removePhoneNumber(String phoneNumberId) {
        // Drops only the first link with this id, and the included PhoneNumber stays in the
        // document. An unknown id or a missing link does nothing.
        if (phoneNumbers != null) {
            for (ResourceIdentifier pn : phoneNumbers.get()) {
                if (pn.getId().equals(phoneNumberId)) {
                    phoneNumbers.remove(pn);
                    break;
                }
            }
        }
    }

    /**
     * Removes every phone number link but leaves the link object itself in place rather than
     * setting it to null.
     */
    public void removePhoneNumber() {
        if (phoneNumbers != null) {
            // Iterates a copy so each remove changes the link while the loop walks a fixed list.
            for (ResourceIdentifier pn : new ArrayList<>(phoneNumbers.get())) {
                phoneNumbers.remove(pn);
            }
        }
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Changes only the local flag read by isPhoneNumberVerified; no phone number link is touched.
     */
    public void setPhoneNumberVerified(boolean hasVerifiedPhoneNumber) {
        this.hasVerifiedPhoneNumber = hasVerifiedPhoneNumber;
    }

    public void setUniversalOptOutEmail(boolean universalOptOutEmail) {
        this.universalOptOutEmail = universalOptOutEmail;
    }

    public void setUniversalOptOutSms(boolean universalOptOutSms) {
        this.universalOptOutSms = universalOptOutSms;
    }

    public void setWillReceiveOptInSMS(boolean willReceiveOptInSMS) {
        this.willReceiveOptInSMS = willReceiveOptInSMS;
    }

}
