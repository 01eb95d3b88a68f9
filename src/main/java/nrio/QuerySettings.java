/*
 * A predefined query: its name, its filter and its sort fields ([0] the count, then the field
 * numbers), as PredefinedQuery keeps them in queries.ini.
 */
package nrio;

/**
 * a saved query
 */
public class QuerySettings {
	private String name = "";
	private String filter = "";
	private int[] indexes = {0};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public int[] getIndexes() {
		return indexes;
	}

	public void setIndexes(int[] indexes) {
		this.indexes = indexes;
	}
}
