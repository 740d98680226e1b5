/*
 * Gathers a connection's server URL, identifiers and connected flag with several small groups of
 * per-chat settings, each group an inner class instance created eagerly when the ChatState is
 * built. Because the nested classes are not static, each instance keeps a reference to its
 * enclosing ChatState, and code outside must create one through an outer object, as in state.new
 * ChatStateTag().
 */
package app.model;

public class ChatState {
    /**
     * serverUrl, clientId, deviceToken and connected have no accessors; callers read and assign
     * these public fields directly.
     */
    public String serverUrl;
    public String clientId;
    public String deviceToken;
    public boolean connected;
    /**
     * These references are public and not final, so they stay non-null only until a caller
     * reassigns one.
     */
    public ChatStateToggle toggle = new ChatStateToggle();
    public ChatStateNote note = new ChatStateNote();
    public ChatStateProfile profile = new ChatStateProfile();
    public ChatStateFlag flag = new ChatStateFlag();
    public ChatStateTag tag = new ChatStateTag();
    public ChatStateLabel label = new ChatStateLabel();

    public class ChatStateToggle {
        public boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public class ChatStateNote {
        public String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }

    public class ChatStateProfile {
        public String company;
        /**
         * email has a setter but no getter, so it is read through the field.
         */
        public String email;
        public String firstName;
        public String lastName;
        public String phoneNumber;
        public String city;
        public String street;
        public String zipCode;

        public String getFirstName() {
            return firstName;
        }

        public void setCompany(String company) {

            this.company = company;
        }

        public void setLastName(String lastName) {

            this.lastName = lastName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setPhoneNumber(String phone) {
            this.phoneNumber = phone;
        }

        public String getCity() {
            return city;
        }

        public String getCompany() {
            return company;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getStreet() {
            return street;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    public class ChatStateFlag {
        public boolean enabled;
        /**
         * enabled and reason are set independently; setEnabled(false) leaves any earlier reason in
         * place.
         */
        public String reason;

        public boolean isEnabled() {
            return enabled;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public class ChatStateTag {
        public String name;

        public String getName() {
            return name;
        }

        /**
         * Stores the argument in name; ChatStateLabel keeps its own separate text field.
         */
        public void setName(String text) {
            this.name = text;
        }
    }

    public class ChatStateLabel {
        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
