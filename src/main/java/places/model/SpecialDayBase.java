/*
 * Value base for SpecialDay: a required calendar date plus an exceptional flag, compared, hashed
 * and printed by value against any SpecialDay.
 */
package places.model;

public abstract class SpecialDayBase extends SpecialDay {
    public final CalendarDate specialDay;
    public final boolean exceptional;

    /**
     * A null date throws NullPointerException, which lets getDate, equals, hashCode and toString
     * use specialDay without null checks.
     */
    public SpecialDayBase(CalendarDate date, boolean exceptional) {
        if (date != null) {
            this.specialDay = date;
            this.exceptional = exceptional;
            return;
        }
        throw new NullPointerException("Null date");
    }

    @Override // SpecialDay
    public final CalendarDate getDate() {
        return this.specialDay;
    }

    @Override // SpecialDay
    public final boolean isExceptional() {
        return this.exceptional;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SpecialDay) {
                SpecialDay other = (SpecialDay) obj;
                // Two special days are equal only when both the date and the exceptional flag
                // match.
                if (!this.specialDay.equals(other.getDate()) || this.exceptional != other.isExceptional()) {
                    return false;
                }
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. They are folded
        // in after the mixed date hash.
        return ((this.specialDay.hashCode() ^ 1000003) * 1000003) ^ (this.exceptional ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        String dateText = this.specialDay.toString();
        int length = dateText.length();
        boolean exceptional = this.exceptional;
        // The capacity adds 30 for "SpecialDay{date=" (16) and ", exceptional=" (14), plus 1 for
        // the closing brace. The flag prints as "true" or "false".
        return new StringBuilder(length + 30 + String.valueOf(exceptional).length() + 1).append("SpecialDay{date=").append(dateText).append(", exceptional=").append(exceptional).append("}").toString();
    }
}
