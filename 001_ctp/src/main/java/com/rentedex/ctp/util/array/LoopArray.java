/*
 * A fixed-capacity ring buffer built on a caller-supplied array: new items are written at pos and
 * wrap to slot 0 once the end is reached, overwriting the oldest. size counts every item ever
 * added, so a value at or above maxSize marks the ring as full. The read methods use that flag
 * together with pos to choose between one straight copy and two copies (the tail from pos, then
 * the head up to pos), so results come out oldest first. Every read returns a fresh array of the
 * buffer's runtime component type, or null before anything has been added.
 */
package com.rentedex.ctp.util.array;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.RandomAccess;

/**
 * 实现循环数组。多线程操作不安全，所有外部调用需要控制同步。
 *
 * @param <T>
 *            数组元素类型。
 */
public class LoopArray<T> implements RandomAccess, Serializable {

    private static final long serialVersionUID = 654316399983932600L;
    /**
     * 数组最大容量。
     */
    private int maxSize;
    /**
     * 存储的元素数组。
     */
    protected transient T[] elements;
    /**
     * 累计添加的元素数。
     */
    private int size = 0;

    /**
     * 数组当前指向的位置。
     */
    private int pos = 0;

    /**
     * 数组类型。
     */
    private Class<?> componentType;

    /**
     * 构造函数。
     *
     * @param buffer
     *            容器数组，确定最大长度。
     */
    public LoopArray(T[] buffer) {
        this.maxSize = buffer.length;
        // The given buffer becomes the storage itself, not a copy, so the caller's array and this
        // ring share contents.
        this.elements = buffer;

        // Kept so that makeArray can build result arrays of the same runtime type as the buffer.
        this.componentType = buffer.getClass().getComponentType();
    }

    /**
     * 添加元素。
     *
     * @param element
     *            元素。
     */
    public void add(T element) {
        // Counts every add and is never capped, so once it reaches maxSize the ring stays marked
        // as full for good.
        size++;

        // pos can equal maxSize after the last slot is filled. The wrap happens only on the next
        // add. For example, with maxSize 4, adding a, b, c, d leaves pos 4; adding e writes slot 0
        // and sets pos to 1, and the oldest item is then b in slot 1.
        if (pos < maxSize) {
            elements[pos++] = element;
        } else {
            // 还原到0位置的设置新元素。
            pos = 1;
            elements[0] = element;
        }
    }

    /**
     * 批量添加元素。
     *
     * @param array
     *            元素数组。
     */
    public void add(T[] array) {
        if ((array == null) || (array.length <= 0)) {
            return;
        }

        int len = array.length;
        size += len;

        // A batch longer than the ring keeps only its first maxSize items, which fill slots 0 to
        // maxSize-1.
        if (array.length > maxSize) {
            // 大于最大长度的话，只取元素数组前面部分。
            System.arraycopy(array, 0, this.elements, 0, maxSize);
            // 这时一定是满的
            pos = maxSize;
        } else {
            // 设置到后面的空位后。
            int x = (maxSize - pos);
            // x is the number of free slots from pos to the end. When x equals len, the else
            // branch runs with len1 0, leaving pos at 0. This is the only way pos becomes 0 after
            // data has been added.
            if (x > len) {
                System.arraycopy(array, 0, this.elements, pos, len);

                pos += len;
            } else {
                // 分两次复制。
                int len1 = (len - x);
                // Example with maxSize 4, pos 3 and len 2: x is 1, so one item goes to slot 3 and
                // one to slot 0, and pos becomes 1.
                System.arraycopy(array, 0, this.elements, pos, x);
                System.arraycopy(array, x, this.elements, 0, len1);

                // 一定是满
                pos = len1;
            }
        }
    }

    /**
     * 返回当前有多少元素。
     *
     * @return 元素数。
     */
    public int size() {
        // Before the ring has filled, pos equals the count, because writes have run straight from
        // slot 0.
        if (size >= maxSize) {
            return maxSize;
        } else {
            return pos;
        }
    }

    /**
     * @return the pos
     */
    public int getPosition() {
        return pos;
    }

    /**
     * 根据个数创建数组。
     *
     * @param len
     * @return
     */
    @SuppressWarnings("unchecked")
    private T[] makeArray(int len) {
        // A generic T[] cannot be created directly, so reflection on the recorded component type
        // builds it.
        return (T[]) Array.newInstance(componentType, len);
    }

    /**
     * 返回所有元素数组。
     *
     * @return
     */
    public T[] getArray() {
        if (size == 0) {
            return null;
        }

        if (size < maxSize) {
            T[] rst = makeArray(pos);
            System.arraycopy(this.elements, 0, rst, 0, pos);
            return rst;
        } else {
            // Full ring: the oldest item sits at pos. With maxSize 4 and pos 1, the result is
            // slots 1, 2, 3, then 0.
            T[] rst = makeArray(maxSize);
            int len = maxSize - pos;
            System.arraycopy(this.elements, this.pos, rst, 0, len);
            System.arraycopy(this.elements, 0, rst, len, pos);

            return rst;
        }
    }

    /**
     * 获得首个元素。
     *
     * @return
     */
    public T getFirst() {
        if (size == 0) {
            return null;
        } else if (size < maxSize) {
            return elements[0];
        } else {
            // The modulo maps pos == maxSize, meaning the last slot was just written, back to slot
            // 0 as the oldest.
            return elements[pos % maxSize];
        }
    }

    /**
     * 获得最后一个元素。
     *
     * @return
     */
    public T getLast() {
        if (size == 0) {
            return null;
        }

        // pos - 1 is the slot written most recently. pos is 0 only after a batch ended exactly at
        // the array end.
        if (pos > 0) {
            return elements[pos - 1];
        } else {
            // 在这种情况下必须是size >= maxSize
            return elements[maxSize - 1];
        }
    }

    /**
     * 获得首部元素数组。
     *
     * @param length
     *            元素数组包含长度。
     * @return
     */
    public T[] getFirst(int length) {
        if (size == 0) {
            return null;
        }

        if (size < maxSize) {
            // Not full: at most pos items exist, all starting at slot 0.
            if (pos < length) {
                length = pos;
            }
            T[] rst = makeArray(length);
            System.arraycopy(this.elements, 0, rst, 0, length);
            return rst;
        } else {
            if (length > maxSize) {
                // 只有maxSize个数据
                T[] rst = makeArray(maxSize);
                int len = maxSize - pos;
                System.arraycopy(this.elements, this.pos, rst, 0, len);
                System.arraycopy(this.elements, 0, rst, len, pos);

                return rst;
            } else {
                // 必须有length个数据
                int len = maxSize - pos;
                T[] rst = makeArray(length);
                // len is the run from the oldest slot to the array end. If that run covers length,
                // a single copy is enough. Otherwise the rest comes from slot 0.
                if (len > length) {
                    System.arraycopy(this.elements, this.pos, rst, 0, length);
                } else {
                    System.arraycopy(this.elements, pos, rst, 0, len);
                    System.arraycopy(this.elements, 0, rst, len, length - len);
                }

                return rst;
            }
        }
    }

    /**
     * 获得尾部元素数组。
     *
     * @param length
     *            元素数组包含长度。
     * @return
     */
    public T[] getLast(int length) {
        if (size == 0) {
            return null;
        }

        // Enough items lie just before pos to serve the request without wrapping.
        if (pos > length) {
            // 只要前部分数据
            T[] rst = makeArray(length);
            System.arraycopy(this.elements, pos - length, rst, 0, length);

            return rst;
        } else {
            if (size < maxSize) {
                // 元素不足length个，返回全部
                T[] rst = makeArray(pos);
                System.arraycopy(this.elements, 0, rst, 0, pos);

                return rst;
            } else {
                if (length > maxSize) {
                    // 只有maxSize个数据
                    T[] rst = makeArray(maxSize);
                    int len = maxSize - pos;
                    System.arraycopy(this.elements, this.pos, rst, 0, len);
                    System.arraycopy(this.elements, 0, rst, len, pos);

                    return rst;
                } else {
                    // 必须有length个数据
                    T[] rst = makeArray(length);
                    // Takes length - pos items from the array end, then the pos items at the
                    // front. With maxSize 5, pos 2 and length 4, this copies slots 3 and 4, then 0
                    // and 1.
                    int len = length - pos;
                    System.arraycopy(this.elements, maxSize - len, rst, 0, len);
                    System.arraycopy(this.elements, 0, rst, len, pos);

                    return rst;
                }
            }
        }

    }

    /**
     * 返回结束位置之前指定个数的元素数组。
     *
     * @param end
     *            结束位置，不包括在返回数组内。
     * @param length
     *            要取出的元素数量。
     * @return 元素数组。
     */
    public T[] getArray(int end, int length) {
        if (size == 0) {
            return null;
        }
        // Works like getLast(int) but counts back from end instead of pos. When the ring is not
        // full and end ≤ length, everything before end is returned.
        if (end > length) {
            // 全在内部操作。
            T[] rst = makeArray(length);
            System.arraycopy(this.elements, end - length, rst, 0, length);

            return rst;
        } else {
            if (size < maxSize) {
                // 元素不足length个，返回结束位置之前的全部
                T[] rst = makeArray(end);
                System.arraycopy(this.elements, 0, rst, 0, end);

                return rst;
            } else {
                if (length > maxSize) {
                    // 只有maxSize个数据
                    T[] rst = makeArray(maxSize);
                    int len = maxSize - end;
                    System.arraycopy(this.elements, end, rst, 0, len);
                    System.arraycopy(this.elements, 0, rst, len, end);

                    return rst;
                } else {
                    // 必须有length个数据
                    T[] rst = makeArray(length);
                    int len = length - end;
                    System.arraycopy(this.elements, maxSize - len, rst, 0, len);
                    System.arraycopy(this.elements, 0, rst, len, end);

                    return rst;
                }
            }
        }
    }

    /**
     * 返回从起始位置到结束位置之间的元素数组。
     *
     * @param start
     *            起始位置。
     * @param end
     *            结束位置，不包括在返回数组内。
     * @return 元素数组。
     */
    public T[] subList(int start, int end) {
        if (size == 0) {
            return null;
        }
        // When start equals end, the wrap branch runs and returns all maxSize items, starting at
        // start.
        if (end > start) {
            // 全在内部操作。
            int len = end - start;
            T[] rst = makeArray(len);
            System.arraycopy(this.elements, start, rst, 0, len);

            return rst;
        } else {
            // 跨越了首尾
            int len1 = (maxSize - start);
            // Example with maxSize 5, start 3 and end 1: slots 3 and 4 come first, then slot 0,
            // for 3 items.
            int len = len1 + end;
            T[] rst = makeArray(len);
            System.arraycopy(this.elements, start, rst, 0, len1);
            System.arraycopy(this.elements, 0, rst, len1, end);

            return rst;
        }
    }

    /**
     * 返回从起始位置到结束位置之间的元素数组。
     *
     * @param start
     *            起始位置。
     * @param end
     *            结束位置，不包括在返回数组内。
     * @param length
     *            最大允许元素数量。
     * @return 元素数组。
     */
    public T[] subList(int start, int end, int length) {
        if (size == 0) {
            return null;
        }
        if (end > start) {
            // 全在内部操作。
            int len = end - start;
            // Keeps the newest length items, those just before end, by moving start forward.
            if (len > length) {
                len = length;
                start = end - len;
            }
            T[] rst = makeArray(len);
            System.arraycopy(this.elements, start, rst, 0, len);

            return rst;
        } else {
            // 跨越了首尾
            if (end >= length) {
                // 不能跨
                T[] rst = makeArray(length);
                System.arraycopy(this.elements, end - length, rst, 0, length);

                return rst;
            } else {
                // i is how many items must come from the array tail after taking all end items
                // from the front. The tail run is cut to i items so the total is at most length.
                int i = length - end;

                int len1 = (maxSize - start);
                if (len1 > i) {
                    len1 = i;
                    start = maxSize - len1;
                }

                int len = len1 + end;
                T[] rst = makeArray(len);
                System.arraycopy(this.elements, start, rst, 0, len1);
                System.arraycopy(this.elements, 0, rst, len1, end);

                return rst;
            }
        }
    }
}
