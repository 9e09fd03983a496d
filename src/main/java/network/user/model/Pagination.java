/*
 * Plain holder of three ints: a total plus next and prev values.
 */
package network.user.model;

public class Pagination {
    public int total;
    public int next;
    public int prev;
}
