/*
 * A read-only wrapper over another LazyStringList. Reads, ByteString access and the raw elements
 * are all passed to the wrapped list. The iterators forward movement to the wrapped list's
 * iterators but throw on remove, set and add, and addByteString throws too. add, set and remove by
 * index are inherited from AbstractList, which throws UnsupportedOperationException for them.
 * Because the wrapped list is never copied, changes made through it show through this view.
 */
package app.lazystring;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;

public class UnmodifiableLazyStringList extends AbstractList implements RandomAccess, LazyStringList {
    /**
     * The wrapped list is held by reference and not copied.
     */
    public final LazyStringList list;

    public UnmodifiableLazyStringList(LazyStringList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        // The wrapped get must return a String, or this cast throws ClassCastException.
        return (String) this.list.get(index);
    }

    @Override
    public ByteString getByteString(int index) {
        // Read-only here does not freeze storage: a wrapped LazyStringArrayList replaces the
        // stored element with the ByteString it returns.
        return this.list.getByteString(index);
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {

            public Iterator<String> iterator = list.iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public String next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {

            public ListIterator<String> listIterator = list.listIterator(index);

            @Override
            public boolean hasNext() {
                return listIterator.hasNext();
            }

            @Override
            public String next() {
                return listIterator.next();
            }

            @Override
            public boolean hasPrevious() {
                return listIterator.hasPrevious();
            }

            @Override
            public String previous() {
                return listIterator.previous();
            }

            @Override
            public int nextIndex() {
                return listIterator.nextIndex();
            }

            @Override
            public int previousIndex() {
                return listIterator.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String o) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(String o) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public void addByteString(ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getUnderlyingElements() {
        return this.list.getUnderlyingElements();
    }

    @Override
    public LazyStringList getUnmodifiableView() {
        // This view is already read-only, so it returns itself instead of wrapping again.
        return this;
    }
}
