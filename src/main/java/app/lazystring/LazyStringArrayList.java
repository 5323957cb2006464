/*
 * A list of strings whose backing elements may be String, ByteString or raw byte arrays. get
 * decodes an element to a String and writes the decoded form back only when the byte check (bs.n()
 * or d_2.C) returns true. getByteString converts the other way and always stores the ByteString it
 * returns. Every structural change bumps modCount, so AbstractList iterators can detect
 * modification during iteration. EMPTY wraps an empty instance in UnmodifiableLazyStringList.
 */
package app.lazystring;

import java.io.UnsupportedEncodingException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.h_2;
import kotlin.reflect.jvm.internal.impl.protobuf.j_2;

import og.d_2;

public class LazyStringArrayList extends AbstractList implements RandomAccess, LazyStringList {

    public static final LazyStringList EMPTY;

    static {
        EMPTY = new UnmodifiableLazyStringList(new LazyStringArrayList());
    }

    /**
     * Holds String, ByteString or byte[] elements; any other type makes get and asString throw
     * ClassCastException.
     */
    public final List<Object> list;

    public LazyStringArrayList() {
        this.list = new ArrayList<>();
    }

    public LazyStringArrayList(LazyStringList values) {
        this.list = new ArrayList<>(values.size());
        // Copies the source's raw elements through addAll, so byte forms are carried over without
        // being decoded.
        addAll(size(), values);
    }
    @Override
    public void add(int index, Object element) {
        // add accepts only Strings; any other element throws ClassCastException before the list
        // changes.
        String s = (String) element;
        this.list.add(index, s);
        this.modCount++;
    }
    @Override
    public boolean addAll(Collection c) {
        return addAll(size(), c);
    }
    @Override
    public boolean addAll(int index, Collection c) {
        boolean changed;

        // Taking the underlying elements keeps ByteString and byte[] entries in their raw form
        // instead of decoding each one through get.
        if (c instanceof LazyStringList) {
            c = ((LazyStringList) c).getUnderlyingElements();
        }
        changed = this.list.addAll(index, c);
        // modCount is bumped even when c is empty and nothing was added.
        this.modCount++;
        return changed;
    }
    @Override
    public void clear() {
        this.list.clear();
        this.modCount++;
    }
    @Override
    public Object get(int index) {
        Object o = this.list.get(index);
        if (o instanceof String) {
            return (String) o;
        }
        String str;
        if (o instanceof ByteString) {
            ByteString bs = (ByteString) o;
            str = bs.toStringUtf8();
            // If bs.n() is false the String is not stored, so the next get decodes the same
            // ByteString again.
            if (bs.n()) {
                this.list.set(index, str);
            }
            return str;
        }
        // Any element that is neither a String nor a ByteString is treated as a byte array.
        byte[] ba = (byte[]) o;
        // read only for h_2's static initialization
        byte[] ignored = h_2.a;
        try {
            str = new String(ba, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
        if (d_2.C(ba, 0, ba.length)) {
            this.list.set(index, str);
        }
        return str;
    }

    @Override
    public ByteString getByteString(int index) {
        Object o = this.list.get(index);
        ByteString b;
        if (o instanceof ByteString) {
            b = (ByteString) o;
        } else if (o instanceof String) {
            b = ByteString.copyFromUtf8((String) o);
        } else {
            byte[] bytes = (byte[]) o;
            // read only for ByteString's static initialization
            ByteString ignored = ByteString.EMPTY;
            // The bytes are copied first, so the new ByteString does not share the array still
            // held elsewhere.
            int length = bytes.length;
            byte[] copy = new byte[length];
            System.arraycopy(bytes, 0, copy, 0, length);
            b = new j_2(copy);
        }
        // The converted form replaces the stored element, so later calls return this same
        // ByteString instance.
        if (b != o) {
            this.list.set(index, b);
        }
        return b;
    }


    @Override
    public LazyStringList getUnmodifiableView() {
        return new UnmodifiableLazyStringList(this);
    }

    @Override
    public Object remove(int index) {
        Object o = this.list.remove(index);
        this.modCount++;
        // The removed element is returned as a String, whatever form it was stored in.
        return asString(o);
    }
    @Override
    public Object set(int index, Object s) {
        // set is not a structural change, so modCount is left as it was; the old element comes
        // back decoded.
        Object o = this.list.set(index, (String) s);
        return asString(o);
    }
    @Override
    public void addByteString(ByteString element) {
        this.list.add(element);
        this.modCount++;
    }

    @Override
    public List<?> getUnderlyingElements() {
        // The result is a live read-only view, so later changes to this list show through it.
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public int size() {
        return this.list.size();
    }
    /**
     * Decodes the same way get does but never writes back; remove and set use it for elements that
     * are leaving the list.
     */
    public static String asString(Object o) {
        if (o instanceof String) {
            return (String) o;
        }
        if (o instanceof ByteString) {
            return ((ByteString) o).toStringUtf8();
        }
        byte[] ba = (byte[]) o;
        // read only for h_2's static initialization
        byte[] ignored = h_2.a;
        try {
            return new String(ba, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported?", e);
        }
    }
}
