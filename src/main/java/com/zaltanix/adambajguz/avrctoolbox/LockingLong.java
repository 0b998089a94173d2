/*
 * Holds a long that can be rewritten until it is locked. After lock() or setValueAndLock(), both
 * setters throw IllegalArgumentException, while getValue keeps returning the last stored value.
 */
package com.zaltanix.adambajguz.avrctoolbox;

public final class LockingLong {
    private long value;
    private boolean _isLocked;

    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        if (_isLocked)
            throw new IllegalArgumentException("already built");

        this.value = value;
    }

    public void setValueAndLock(long value)
    {
        if (_isLocked)
            throw new IllegalArgumentException("already built");

        this.value = value;
        _isLocked = true;
    }

    /**
     * Locking is one-way, because nothing clears the flag.
     */
    public void lock()
    {
        _isLocked = true;
    }

    public boolean isLocked()
    {
        return _isLocked;
    }
}
