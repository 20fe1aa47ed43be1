/*
 * Plain holder for a label and a value string, with a getter for the label.
 */
package com.example.roundRobins;

public class RoundRobinItem {
		private String label;
		private String value;
		
		
		
		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setValue(String value) {
			this.value = value;
		}

		
}
