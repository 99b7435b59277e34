/* Stand-in for the location service's city fix (package location): where the device is. */
package location;

public class CityInfo {
    private String cityCode;
    private String cityName;
    private String address;
    private String district;
    private String province;
    private double latitude;
    private double longitude;
    private float radius;
    private long resultTime;

    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public long getResultTime() { return resultTime; }
    public void setResultTime(long resultTime) { this.resultTime = resultTime; }
}
