/*
 * Holds a phone number with a numeric id, and treats two entries as equal when their numbers match
 * regardless of letter case. hashCode is kept consistent with that, so such entries act as one key
 * in hash-based collections.
 */
package com.briberia.calleridandnumbertracker;

class Blacklisttiny {

    public String phoneNumber;
    public long id;

    public Blacklisttiny() {
    }

    public Blacklisttiny(String pnum) {
        phoneNumber = pnum;
    }

    @Override
    public boolean equals(Object _obj) {

        if (_obj.getClass().isInstance(new Blacklisttiny())) {
            Blacklisttiny bl = (Blacklisttiny) _obj;
            // Only phoneNumber is compared; id plays no part in equality.
            if (bl.phoneNumber.equalsIgnoreCase(phoneNumber)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Folds each character's case the way equalsIgnoreCase compares it, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        for (char c : phoneNumber.toCharArray()) {
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return hash;
    }


}
